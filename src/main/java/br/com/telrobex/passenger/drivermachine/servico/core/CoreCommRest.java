/*
 * Sends JSON REST requests through an AsyncHttpClient and reports each request's lifecycle to an
 * optional ICallback3. The constructor keeps a caller's response handler or builds a default one.
 * The default handler forwards start, finish, success and failure to the overridable doOn hooks,
 * which call callback3 when it is set. doGet, doPost and doPut each store their timeout in the
 * shared field and then go through doVerbRequest, which converts the header map, wraps the body
 * and dispatches by verb.
 */
package br.com.telrobex.passenger.drivermachine.servico.core;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Map;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;

public class CoreCommRest {
    private static final String MIME_TYPE_JSON = "application/json";

    /**
     * Shared by every request this instance sends and set only in the constructor, so a
     * caller-supplied handler bypasses the doOn hooks and callback3.
     */
    protected AsyncHttpResponseHandler responseHandler = null;
    private Context ctx;
    private ICallback3 callback3;
    protected String objeto = null;
    /**
     * Kept in seconds and multiplied by 1000 for the client, so 30 becomes 30000 ms; each do* call
     * overwrites it, and the value stays for later requests.
     */
    protected int timeoutInSeconds = 30;

    public int getTimeoutInSeconds() {
        return timeoutInSeconds;
    }

    public void setTimeoutInSeconds(int timeoutInSeconds) {
        this.timeoutInSeconds = timeoutInSeconds;
    }

    public ICallback3 getCallback3() {
        return callback3;
    }

    public void setCallback3(ICallback3 callback3) {
        this.callback3 = callback3;
    }

    private enum CoreCommHttpMethod{
        GET, POST, PUT, DELETE;
    }

    public CoreCommRest(Context context, @Nullable AsyncHttpResponseHandler responseHandler, @Nullable ICallback3 callback3, int timeout){
        ctx = context;
        this.callback3 = callback3;
        this.timeoutInSeconds = timeout;
        this.responseHandler = responseHandler;

        // The doOn hooks below are called only from the default handler built here.
        if(this.responseHandler == null)
            this.responseHandler = new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    doOnStart();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    doOnFinish();
                }

                @Override
                public void onSuccess(int statusCode, String responseString) {
                    super.onSuccess(statusCode, responseString);
                    doOnSuccess(statusCode, responseString);
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    // A failure whose content is exactly "Method Not Allowed" is dropped: neither
                    // the library's failure handling nor doOnFailure runs, so callback3 gets no
                    // httpFailure for it.
                    if (content != null && content.equals("Method Not Allowed"))
                        return;

                    super.onFailure(error, content);

                    // This handler signature carries no status code, so -1 is passed as the
                    // status.
                    doOnFailure(-1, content, error);
                }
            };
    }

    protected void doOnStart() {
        if(callback3 != null)
            callback3.httpStart();
    }

    protected void doOnFinish() {
        if(callback3 != null)
            callback3.httpFinish();
    }

    protected void doOnSuccess(int statusCode, String content) {
        if(callback3 != null)
            callback3.httpSuccess(statusCode, content);
    }

    /**
     * Only the error's message text reaches callback3, not the Throwable itself.
     */
    protected void doOnFailure(int statusCode, String content, Throwable error) {
        if(callback3 != null)
            callback3.httpFailure(statusCode, content, error.getMessage());
    }

    /**
     * Adds one BasicHeader per entry, in the map's iteration order; an empty map yields a
     * zero-length array.
     */
    private Header[] buildHeadersFromMap(Map<String, String> headerMap){
        Header[] headers = new Header[headerMap.size()];
        int index = 0;
        for(Map.Entry<String,String> entry: headerMap.entrySet()){
            headers[index++] = new BasicHeader(entry.getKey(), entry.getValue());
        }

        return headers;
    }

    private void doVerbRequest(CoreCommHttpMethod method, String url, String content, @Nullable Map<String, String> headers){
        // A new client is built for each request, so the timeout set on it covers only this call.
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(timeoutInSeconds * 1000);


        StringEntity entity = null;
        Header[] headersArray= null;

        // With a null map, headersArray stays null and is passed to the client as null.
        if(headers != null)
            headersArray = buildHeadersFromMap(headers);

        try {
            // GET has no body, so there is no entity to build
            if (content != null)
                entity = new StringEntity(content, "UTF-8");
            switch (method) {
                case GET:
                    client.get(ctx, url, headersArray, null, this.responseHandler);
                    break;
                case PUT:
                    client.put(ctx, url, headersArray, entity, MIME_TYPE_JSON, this.responseHandler);
                    break;
                case POST:
                    client.post(ctx, url, headersArray, entity, MIME_TYPE_JSON, this.responseHandler);
                    break;
                case DELETE:
                    client.delete(ctx, url, headersArray, this.responseHandler);
                    break;
            }
        } catch (Exception e) {
            // Failures here are logged and handed to the response handler as a failed request.
            Log.e("COMM", "Falha ao enviar a requisição", e);
            // Content is null here, so the default handler skips the "Method Not Allowed" check
            // and reports status -1 through doOnFailure.
            this.responseHandler.onFailure(e, null);
        }
    }

    /**
     * <b>doGet</b><br>
     * Realiza uma requisição de get
     * @param url - url da requisição
     * @param headers - cabeçalho da requisição
     * @param timeoutInSeconds - tempo para que uma requisição estoure
     */
    public void doGet(String url, @Nullable Map<String, String> headers, int timeoutInSeconds){
        // Passing a null body means no entity is built for this request.
        setTimeoutInSeconds(timeoutInSeconds);
        doVerbRequest(CoreCommHttpMethod.GET, url, null, headers);
    }

    /**
     * <b>doPost</b><br>
     * Realiza uma requisição do método POST do servidor
     * @param url         URL da requisição
     * @param headers - cabeçalho da requisição
     * @param jsonContent Corpo da requisição
     * @param timeoutInSeconds - tempo para que uma requisição estoure
     */
    public void doPost(String url, String jsonContent, @Nullable Map<String, String> headers, int timeoutInSeconds){
        setTimeoutInSeconds(timeoutInSeconds);
        doVerbRequest(CoreCommHttpMethod.POST, url, jsonContent, headers);
    }

    /**
     * <b>doPut</b><br>
     * Realiza uma requisição do método Put do servidor
     * @param url URL da requisição
     * @param headers - cabeçalho da requisição
     * @param jsonContent Corpo da requisição
     * @param timeoutInSeconds - tempo para que uma requisição estoure
     */
    public void doPut(String url, String jsonContent, @Nullable Map<String, String> headers, int timeoutInSeconds){
        setTimeoutInSeconds(timeoutInSeconds);
        doVerbRequest(CoreCommHttpMethod.PUT, url, jsonContent, headers);
    }
}
