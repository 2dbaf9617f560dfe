package br.com.telrobex.passenger.drivermachine.servico.core;

/**
 * Marker for the result listeners a CoreCommJ service accepts (ICallback, ICallback2).
 */
public interface BaseCallback {
}
