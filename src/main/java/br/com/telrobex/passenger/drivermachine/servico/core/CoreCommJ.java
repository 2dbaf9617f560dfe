/*
 * A request runs like this: enviar resets the retry count and calls startComm. startComm marks the
 * service running, takes the parameters from prepareToSend and starts a GET or POST with
 * responseHandler. onStart may show a progress dialog, and onSuccess parses the body with
 * prepareToReceive and delivers the result. onFailure and unreadable bodies go to falha, which
 * either resends or delivers an error. entregar clears running, calls the callback and may show
 * the error in a dialog. One instance holds the retry count, parameters and dialog of a single
 * request, and a new enviar resets them.
 */
package br.com.telrobex.passenger.drivermachine.servico.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;

import br.com.telrobex.passenger.drivermachine.R;
import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;
import br.com.telrobex.passenger.drivermachine.util.Util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.util.Map;

/**
 * Base of every HTTP service. The subclass turns its request object into parameters
 * (prepareToSend) and the reply body into an object (prepareToReceive); this class sends the
 * parameters to url_api + servico, as the query of a GET or as the form fields of a POST, and
 * hands the result to the callback.
 * Replies arrive on the thread that built the service when that thread has a Looper, otherwise on
 * loopj's pool thread. Progress and error dialogs appear only for an Activity on the main thread.
 */
public abstract class CoreCommJ {

    protected Context ctx;
    protected BaseCallback callback;
    /**
     * True from startComm until entregar; a resend keeps it true.
     */
    protected boolean running = false;
    protected Map<String, Object> parametrosEntrada;
    protected AsyncHttpResponseHandler responseHandler;

    private final String url;
    private final boolean get;
    private boolean showProgress = true;
    private boolean showError = true;
    /**
     * Reset to 0 by each enviar; counts the resends made after requests that got no reply.
     */
    private int tentativas = 0;
    private ProgressDialog progressDialog;

    /**
     * @param get true sends a GET with the parameters as the query string; false a form POST.
     */
    public CoreCommJ(Context ctx, BaseCallback callback, String servico, boolean get) {
        this.ctx = ctx;
        this.callback = callback;
        this.get = get;
        // No separator is added between the two parts, so url_api must end with the path
        // separator.
        this.url = ctx.getString(R.string.url_api) + servico;

        this.responseHandler = new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                progress();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                hideProgress();
                Serializable obj;
                try {
                    obj = prepareToReceive(content);
                } catch (Exception e) {
                    // A body that can't be read counts as a failed request.
                    falha(e, false);
                    // No resend here: the server did answer, so falha gets semResposta false.
                    return;
                }
                if (obj == null) {
                    falha(null, false);
                    return;
                }
                // A reply the server marked as failed carries its own text as the error.
                String erro = null;
                if (obj instanceof DefaultObj && !((DefaultObj) obj).isSuccess())
                    erro = ((DefaultObj) obj).getMessage();
                // A reply marked as failed gives the callback both the server's text and the
                // parsed object. retentando is false because the request was answered.
                entregar(erro, obj, false);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                hideProgress();
                // Only this path sets semResposta, so only requests that ended in onFailure are
                // resent.
                falha(error, true);
            }

            @Override
            public void onFinish() {
                // Runs after onSuccess or onFailure. hideProgress does nothing once the dialog is
                // gone, so the repeated call has no effect.
                hideProgress();
            }
        };
    }

    protected abstract Serializable prepareToReceive(String body);

    /**
     * The request parameters; may be null for a request without any.
     */
    protected abstract Map<String, Object> prepareToSend();

    /**
     * Null and empty values are left out, so the server sees them as absent.
     */
    protected void addParam(Map<String, Object> params, String key, Object value) {
        // Only an empty String is dropped; 0, false or an empty collection are still sent, as text
        // from String.valueOf.
        if (value != null && !"".equals(value))
            params.put(key, value);
    }

    protected String getProgressMessage() {
        return ctx.getString(R.string.core_aguarde);
    }

    /**
     * How many times a request that got no reply is sent again before the callback hears of it.
     */
    protected int getRetryCounter() {
        // 0 means no resend: the first request without a reply goes straight to the callback. A
        // subclass returning 2 sends such a request up to three times in all.
        return 0;
    }

    public boolean enviar(DefaultObj obj) {
        return enviar();
    }

    public boolean enviar() {
        tentativas = 0;
        startComm();
        // Always true; failures arrive only through the callback.
        return true;
    }

    protected void startComm() {
        running = true;
        // Called again on every resend, so the parameters reflect the subclass's request object at
        // that moment.
        parametrosEntrada = prepareToSend();
        if (get)
            doGet();
        else
            doPost();
    }

    /**
     * Uses responseHandler as it is now, so a subclass may replace it before calling this.
     */
    protected void doGet() {
        new AsyncHttpClient().get(ctx, url, getRequestParams(), responseHandler);
    }

    protected void doPost() {
        new AsyncHttpClient().post(ctx, url, getRequestParams(), responseHandler);
    }

    private RequestParams getRequestParams() {
        if (parametrosEntrada == null)
            return null;
        RequestParams params = new RequestParams();
        for (Map.Entry<String, Object> entry : parametrosEntrada.entrySet()) {
            if (entry.getValue() != null)
                params.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return params;
    }

    /**
     * A request with no reply is sent again while retries remain. Otherwise the callback gets
     * the error's message, or "erro" when it has none, and a null object.
     */
    private void falha(Throwable error, boolean semResposta) {
        // Example with getRetryCounter 1: the first onFailure finds tentativas 0 < 1, increments
        // it and resends. A second onFailure finds 1 < 1 false and delivers with retentando true.
        if (semResposta && tentativas < getRetryCounter()) {
            tentativas++;
            startComm();
            return;
        }
        String erro = (error == null || Util.ehVazio(error.getMessage())) ? "erro" : error.getMessage();
        entregar(erro, null, tentativas > 0);

        // Runs after the regular callback, and only for a POST with no reply; a callback that
        // implements ICallbackIncompletePost is told a second time through it.
        if (semResposta && !get && callback instanceof ICallbackIncompletePost)
            ((ICallbackIncompletePost) callback).onIncompletePost(error);
    }

    private void entregar(String erro, Serializable obj, boolean retentando) {
        running = false;
        // ICallback2 is tested first and gets the retry flag. A callback of neither type, or null,
        // is told nothing, though the error dialog may still show.
        if (callback instanceof ICallback2)
            ((ICallback2) callback).callback(erro, obj, retentando);
        else if (callback instanceof ICallback)
            ((ICallback) callback).callback(erro, obj);

        // showError off, an empty error, or a context that cannot show a dialog each skip the
        // dialog; the callback has already run by then.
        if (showError && !Util.ehVazio(erro) && podeMostrarTela())
            Util.showMessageAviso(ctx, erro);
    }

    private boolean podeMostrarTela() {
        // Dialogs need a live Activity and the main thread; a Service context, or a reply on
        // loopj's pool thread, gets none.
        return ctx instanceof Activity && !((Activity) ctx).isFinishing()
                && Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Shows a progress dialog with getProgressMessage() when showProgress is on.
     */
    protected void progress() {
        // progressDialog == null keeps the second onStart of a resend from opening a second
        // dialog.
        if (showProgress && progressDialog == null && podeMostrarTela())
            progressDialog = ProgressDialog.show(ctx, null, getProgressMessage(), true, false);
    }

    public void hideProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // Set to null so the next progress() can open a new dialog.
            progressDialog = null;
        }
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setShowError(boolean showError) {
        this.showError = showError;
    }
}
