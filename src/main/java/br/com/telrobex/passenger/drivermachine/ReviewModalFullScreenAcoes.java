/*
 * Callbacks for the three action buttons of the full-screen review modal.
 */
package br.com.telrobex.passenger.drivermachine;

interface ReviewModalFullScreenAcoes {
    void pressionouBotaoAcaoColorido();
    void pressionouBotaoAcaoSublinhado();
    void pressionouBotaoAcaoTransparente();
}
