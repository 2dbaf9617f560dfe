/*
 * Fetches binary content with a GET and hands the raw bytes to a subclass. The subclass does this
 * through the abstract prepareToReceive(Object) overload, while the string variant here returns
 * null and the retry counter is 0. startComm sets running, installs a BinaryHttpResponseHandler,
 * builds parametrosEntrada through prepareToSend and only then calls doGet. Every outcome resets
 * running to false.
 */
package br.com.telrobex.passenger.drivermachine.servico.core;

import android.content.Context;

import com.loopj.android.http.BinaryHttpResponseHandler;

import java.io.Serializable;

public abstract class ImageCoreCommJ extends CoreCommJ {
    public ImageCoreCommJ(Context context, ICallback callback, String servico) {
        super(context, callback, servico, true);
    }

    @Override
    protected Serializable prepareToReceive(String content) {
        return null;
    }

    protected abstract Serializable prepareToReceive(Object byteArr);

    @Override
    protected int getRetryCounter() {
        return 0;
    }

    @Override
    protected void startComm() {
        running = true;

        // A new binary handler is installed on each startComm, so it must be in place before doGet
        // below.
        responseHandler = new BinaryHttpResponseHandler() {

            @Override
            public void onStart() {
                ImageCoreCommJ.this.progress();
            }

            @Override
            public void onSuccess(int status, byte[] retorno) {
                decodeResult(retorno, null);
                running = false;
            }

            private void decodeResult(byte[] bytes, Throwable e) {
                hideProgress();
                // prepareToReceive is called even on failure, using whatever bytes the library
                // returned.
                Serializable objeto = prepareToReceive(bytes);

                String erro = null;

                if (e != null)
                    erro = e.getLocalizedMessage();

                // An error message equal to the text "null" in any case is treated as no error.
                if ("null".equalsIgnoreCase(erro))
                    erro = null;

                // Any exception thrown by the callback is swallowed, so it does not reach the
                // handler.
                try {
                    if (callback != null) ((ICallback) callback).callback(erro, objeto);
                } catch (Exception e2) {
                }
            }

            @Override
            public void onFailure(Throwable e, byte[] bytes) {
                decodeResult(bytes, e);
                running = false;
            }

            @Override
            public void onFinish() {
                hideProgress();
                running = false;
            }
        };

        this.parametrosEntrada = prepareToSend();
        this.doGet();
    }
}
