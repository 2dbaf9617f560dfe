/*
 * Hooks that CoreCommRest's default handler calls on start, finish, success and failure; failures
 * arrive with status -1.
 */
package br.com.telrobex.passenger.drivermachine.servico.core;

public interface ICallback3 {
    public void httpStart();
    public void httpFinish();
    public void httpSuccess(int statusCode, String content);
    public void httpFailure(int statusCode, String content, String errorMessage);
}
