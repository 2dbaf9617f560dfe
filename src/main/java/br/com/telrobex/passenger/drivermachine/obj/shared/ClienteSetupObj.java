/*
 * Keeps a single ClienteSetupObj per process, filled from SharedPreferences on the first carregar
 * and shared by every caller after that. salvar writes all persisted fields back under
 * ClienteSetup_ keys, with the arrays as Gson JSON and the two pending-action enums by name.
 * carregarFromLoginObj, forcarLogout, setConfiguracao and the two pending-action setters save at
 * once. setConfigPosition and the other setters only change memory until the next salvar.
 */
package br.com.telrobex.passenger.drivermachine.obj.shared;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.telrobex.passenger.drivermachine.R;
import br.com.telrobex.passenger.drivermachine.obj.enumerator.InAppAcaoPendenteEnum;
import br.com.telrobex.passenger.drivermachine.obj.enumerator.NPSAcaoPendenteEnum;
import br.com.telrobex.passenger.drivermachine.obj.json.BandeiraConfiguracaoObj;
import br.com.telrobex.passenger.drivermachine.obj.json.LoginJson;
import br.com.telrobex.passenger.drivermachine.obj.json.LoginObj;

import com.google.gson.Gson;

/**
 * The stored client session (login, topics) and the flag's configuration (app colour, request
 * filters). The force-logout flag and its message live in memory only.
 */
public class ClienteSetupObj {

	/**
	 * Fallback used when nothing is stored and when a configuration is missing or lacks a colour.
	 * Because it is not "azul", getCorAppTheme maps it to the yellow theme.
	 */
	public static final String COR_APP_PADRAO = "amarelo";

	/**
	 * Static, so it lives as long as the process and nothing here resets it. A new login updates
	 * it in place.
	 */
	private static ClienteSetupObj instance;

	private String clienteID, email, senha, fb_access_token;

	private boolean logado, exigirAtivacaoCliente;

	private String[] fcmTopics;

	private String corApp, bandeiraConfiguracaoId, tipoBandeira;

	private BandeiraConfiguracaoObj.FiltroSolicitacao[] filtros_solicitacao;

	private InAppAcaoPendenteEnum inAppAcaoPendente;

	private NPSAcaoPendenteEnum npsAcaoPendente;

	private boolean forceLogout;

	private String messageLogout;

	/**
	 * Private, so instances only come from carregar.
	 */
	private ClienteSetupObj(){

	}

	/**
	 * Rewrites every persisted field on each call. putString with null acts as a removal, so a
	 * null value reads back as carregar's default; for example, a cleared clienteID reads back as
	 * null.
	 */
	public void salvar(Context context){

		Gson gson = new Gson();
		SharedPreferences.Editor editor = context.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE).edit();

		editor.putString("ClienteSetup_clienteID", clienteID);
		editor.putString("ClienteSetup_email", email);
		editor.putString("ClienteSetup_senha", senha);
		editor.putString("ClienteSetup_fb_access_token", fb_access_token);
		editor.putBoolean("ClienteSetup_logado", logado);
		editor.putBoolean("ClienteSetup_exigirAtivacaoCliente", exigirAtivacaoCliente);
		// Gson writes a null array as the text "null", and fromJson reads that back as null, so a
		// missing array survives the round trip.
		editor.putString("ClienteSetup_fcmTopics", gson.toJson(fcmTopics));
		editor.putString("ClienteSetup_corApp", corApp);
		editor.putString("ClienteSetup_bandeiraConfiguracaoId", bandeiraConfiguracaoId);
		editor.putString("ClienteSetup_tipoBandeira", tipoBandeira);
		editor.putString("ClienteSetup_filtros_solicitacao", gson.toJson(filtros_solicitacao));
		// name() throws on a null enum, so both pending-action fields must hold a value before any
		// save.
		editor.putString("ClienteSetup_inAppAcaoPendente", inAppAcaoPendente.name());
		editor.putString("ClienteSetup_npsAcaoPendente", npsAcaoPendente.name());

		// commit writes synchronously, so the values are stored when salvar returns.
		editor.commit();
	}

	/**
	 * Reads the stored values only on the first call and caches them; later calls return the same
	 * instance, so in-memory changes are seen by every caller.
	 */
	public static ClienteSetupObj carregar(Context context){

		// Only the first call reads storage, and context is used only then.
		if (instance == null) {

			Gson gson = new Gson();
			instance = new ClienteSetupObj();

			SharedPreferences sharedPreferences = context.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);

			instance.clienteID = sharedPreferences.getString("ClienteSetup_clienteID", null);
			instance.email = sharedPreferences.getString("ClienteSetup_email", null);
			instance.senha = sharedPreferences.getString("ClienteSetup_senha", null);
			instance.fb_access_token = sharedPreferences.getString("ClienteSetup_fb_access_token", null);
			instance.logado = sharedPreferences.getBoolean("ClienteSetup_logado", false);
			// Defaults to true when never stored, while logado defaults to false.
			instance.exigirAtivacaoCliente = sharedPreferences.getBoolean("ClienteSetup_exigirAtivacaoCliente", true);
			// With nothing stored the string is null, and Gson returns null for it, so fcmTopics
			// stays null until a login sets it.
			instance.fcmTopics = gson.fromJson(sharedPreferences.getString("ClienteSetup_fcmTopics", null), String[].class);
			instance.corApp = sharedPreferences.getString("ClienteSetup_corApp", COR_APP_PADRAO);
			instance.bandeiraConfiguracaoId = sharedPreferences.getString("ClienteSetup_bandeiraConfiguracaoId", null);
			instance.tipoBandeira = sharedPreferences.getString("ClienteSetup_tipoBandeira", null);
			// Null when never stored; getFiltros_solicitacao turns that into an empty array.
			instance.filtros_solicitacao = gson.fromJson(sharedPreferences.getString("ClienteSetup_filtros_solicitacao", null),
					BandeiraConfiguracaoObj.FiltroSolicitacao[].class);
			// A missing name reaches these parsers as null, and what they return for it is what a
			// later salvar writes.
			instance.inAppAcaoPendente = InAppAcaoPendenteEnum.fromString(sharedPreferences.getString("ClienteSetup_inAppAcaoPendente", null));
			instance.npsAcaoPendente = NPSAcaoPendenteEnum.toNPSAcaoPendenteEnum(sharedPreferences.getString("ClienteSetup_npsAcaoPendente", null));
		}

		return instance;
	}

	/**
	 * Clears the stored session (client id, password, fb token, logged-in flag); the e-mail stays.
	 */
	public static void forcarLogout(Context context){

		// Works on the shared instance, so holders of it see the logout at once.
		ClienteSetupObj c = carregar(context);

		c.logado = false;
		c.clienteID = null;
		c.senha = null;
		c.fb_access_token = null;

		// Saves every field, not only the cleared ones, so earlier unsaved changes, such as from
		// setConfigPosition, are written too.
		c.salvar(context);
	}

	/**
	 * Stores the session of a successful login and saves it.
	 */
	public void carregarFromLoginObj(Context context, LoginObj loginObj, String email, String senha, String fbToken){

		// Expects a reply that has a response; a null one throws at getId.
		LoginJson json = loginObj.getResponse();

		clienteID = json.getId();
		fcmTopics = json.getFcm_topics();
		exigirAtivacaoCliente = json.getExigir_ativacao_cliente();
		this.email = email;
		this.senha = senha;
		// A null fbToken, as the e-mail login passes, clears any earlier token.
		fb_access_token = fbToken;
		logado = true;

		salvar(context);
	}

	/**
	 * Applies the flag's configuration; null (or one without a response) restores the default:
	 * yellow colour, no filters, no configuration id or type. Does not save.
	 */
	public void setConfigPosition(BandeiraConfiguracaoObj config){

		if (config == null || config.getResponse() == null) {
			corApp = COR_APP_PADRAO;
			filtros_solicitacao = null;
			bandeiraConfiguracaoId = null;
			tipoBandeira = null;
		} else {
			// A response with a null cor_app still gets "amarelo". Filters, id and type are copied
			// as they are, so a null filter array still reads as empty through the getter.
			corApp = config.getResponse().getCor_app() == null ? COR_APP_PADRAO : config.getResponse().getCor_app();
			filtros_solicitacao = config.getResponse().getFiltros_solicitacao();
			bandeiraConfiguracaoId = config.getResponse().getId();
			tipoBandeira = config.getResponse().getTipo_bandeira();
		}
	}

	/**
	 * Applies a successful configuration reply (others leave the current one) and saves.
	 */
	public void setConfiguracao(Context context, BandeiraConfiguracaoObj config){

		// Unlike setConfigPosition, a null or failed reply never resets to the defaults here.
		if (config != null && config.isSuccess() && config.getResponse() != null) {
			setConfigPosition(config);
		}

		// Runs even when nothing was applied, so other unsaved changes are written as well.
		salvar(context);
	}

	/**
	 * The style of the app colour: blue for "azul", yellow otherwise.
	 */
	public int getCorAppTheme(Context context){
		// Case-insensitive, so "AZUL" or "Azul" also give the blue theme; any other value, null
		// included, gives yellow. context is not used.
		return "azul".equalsIgnoreCase(corApp) ? R.style.AppTheme_BlueTheme : R.style.AppTheme_YellowTheme;
	}

	public void setInAppAcaoPendente(Context context, InAppAcaoPendenteEnum inAppAcaoPendente){
		this.inAppAcaoPendente = inAppAcaoPendente;
		// Saves at once, unlike the setters that take no Context.
		salvar(context);
	}

	public void setNPSAcaoPendente(Context context, NPSAcaoPendenteEnum npsAcaoPendente){
		this.npsAcaoPendente = npsAcaoPendente;
		salvar(context);
	}

	/**
	 * Never null: no configured filters give an empty array.
	 */
	public BandeiraConfiguracaoObj.FiltroSolicitacao[] getFiltros_solicitacao() {
		// A new empty array is made on each call. When filters exist, the stored array itself is
		// returned, so changing its elements changes this object's filters.
		return filtros_solicitacao == null ? new BandeiraConfiguracaoObj.FiltroSolicitacao[0] : filtros_solicitacao;
	}


	//getters and setters

	public String getCorApp() {
		return corApp;
	}
	public String getBandeiraConfiguracaoId() {
		return bandeiraConfiguracaoId;
	}
	public String getTipoBandeira() {
		return tipoBandeira;
	}
	public String getClienteID() {
		// Null before any login and after forcarLogout.
		return clienteID;
	}
	public String getEmail() {
		// Kept through forcarLogout, which is what lets LoginActivity prefill its field after a
		// logout.
		return email;
	}
	public String getSenha() {
		return senha;
	}
	public String getFb_access_token() {
		return fb_access_token;
	}
	/**
	 * Only changes memory; the token persists only after a later salvar.
	 */
	public void setFb_access_token(String fb_access_token) {
		this.fb_access_token = fb_access_token;
	}
	public boolean getLogado() {
		return logado;
	}
	/**
	 * Only changes memory, like setFb_access_token.
	 */
	public void setLogado(boolean logado) {
		this.logado = logado;
	}
	public void setExigirAtivacaoCliente(boolean exigirAtivacaoCliente) {
		this.exigirAtivacaoCliente = exigirAtivacaoCliente;
	}
	public String[] getFcmTopics() {
		return fcmTopics;
	}
	public void setFcmTopics(String[] fcmTopics) {
		this.fcmTopics = fcmTopics;
	}
	public boolean isForceLogout() {
		// Starts false in each new instance, since neither carregar nor salvar touches it.
		return forceLogout;
	}
	public void setForceLogout(boolean forceLogout) {
		this.forceLogout = forceLogout;
	}
	public String getMessageLogout() {
		return messageLogout;
	}
	public void setMessageLogout(String messageLogout) {
		this.messageLogout = messageLogout;
	}
}
