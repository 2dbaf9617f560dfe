/*
 * Drives phone-number verification by SMS. requestVerification asks the SMS service to send a
 * code, and verify posts the code the user entered. Both build a request object from the phone
 * number, the configuration id read from stored client setup, and a string of the app's
 * signatures, then serialize it with Gson and post it through one CoreCommRest instance. Replies
 * go to the ICallback3 held by that instance, which setCallback3 sets.
 */
package br.com.telrobex.passenger.drivermachine.servico;

import android.content.Context;

import br.com.telrobex.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.telrobex.passenger.drivermachine.obj.sms.SendRequestObj;
import br.com.telrobex.passenger.drivermachine.obj.sms.VerifyRequestObj;
import br.com.telrobex.passenger.drivermachine.servico.core.AppSigHelper;
import br.com.telrobex.passenger.drivermachine.servico.core.CoreCommRest;
import br.com.telrobex.passenger.drivermachine.servico.core.ICallback3;
import br.com.telrobex.passenger.drivermachine.util.Util;

import com.google.gson.Gson;

import java.util.Iterator;

public class SolicitacaoValidacaoTelefoneService {
    private final Context ctx;
    private String phoneNumber;
    private String bandeira;
    private String appId;
    AppSigHelper appSigHelper;
    CoreCommRest smsService;
    public static final String URL_VERIFY_REQUEST = "sms/verification/verify";
    public static final String URL_SEND_REQUEST = "sms/verification/send";
    public static final int DEFAULT_TIMEOUT_IN_SECONDS = 30;

    public SolicitacaoValidacaoTelefoneService(Context ctx, String phoneNumber) {
        this.ctx = ctx;
        this.phoneNumber = phoneNumber;
        // Both values are computed once here. Later changes to the stored setup or to the
        // signatures are not seen by this instance.
        this.bandeira = getBandeira();
        this.appId = getAppId();
        this.appSigHelper = new AppSigHelper(ctx);
        // Built with the 30-second default timeout. Each request also passes its own timeout to
        // doPost.
        this.smsService = new CoreCommRest(this.ctx, null, null, DEFAULT_TIMEOUT_IN_SECONDS);
    }

    public ICallback3 getCallback3() {
        return this.smsService.getCallback3();
    }

    public void setCallback3(ICallback3 callback) {
        this.smsService.setCallback3(callback);
    }

    private String getBandeira() {
        return ClienteSetupObj.carregar(this.ctx).getBandeiraConfiguracaoId();
    }

    private String getAppId() {
        String id = "";
        AppSigHelper sigHelper = new AppSigHelper(this.ctx);
        Iterator<String> iterator = sigHelper.getAppSignatures().iterator();
        while (iterator.hasNext()) id += iterator.next() + "\n\n";
        return id;
    }

    public String getJsonString (Object o)
    {
        Gson g = new Gson();
        return g.toJson(o);
    }

    public void requestVerification(int timeoutInSeconds) {
        // appId comes before bandeira here, while verify passes them in the reverse order. Keep
        // each call in step with its request class's constructor.
        SendRequestObj req = new SendRequestObj(this.phoneNumber, this.appId, this.bandeira, "");
        // The full URL is the SMS base from Util.getURLSMS plus the send path. The third doPost
        // argument is passed as null.
        this.smsService.doPost(Util.getURLSMS(this.ctx) + URL_SEND_REQUEST, getJsonString(req),
                null, timeoutInSeconds);
    }

    public void verify (String code, int timeoutInSeconds) {
        VerifyRequestObj req = new VerifyRequestObj(this.phoneNumber, this.bandeira, this.appId, code);
        // Same base URL and posting path as requestVerification, but with the verify path and the
        // code in the body.
        this.smsService.doPost(Util.getURLSMS(this.ctx) + URL_VERIFY_REQUEST, getJsonString(req),
                null, timeoutInSeconds);
    }
}
