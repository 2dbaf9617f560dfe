/*
 * Keeps the current ride request in one cached instance stored in SHARED_PREFS: the id and the
 * unread count as strings, the request and the ride record as Gson JSON. carregar reads them once
 * per process. updateFromDetalhesCorrida merges a server reply or a push into memory and then
 * saves. setNaoLidas changes memory only, so the count is stored at the next salvar.
 */
package br.com.telrobex.passenger.drivermachine.obj.shared;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.telrobex.passenger.drivermachine.obj.GCM.PushPayloadObj;
import br.com.telrobex.passenger.drivermachine.obj.json.DetalhesCorridaClienteObj;
import br.com.telrobex.passenger.drivermachine.obj.json.RegistroCorridaObj;
import br.com.telrobex.passenger.drivermachine.obj.json.SolicitarTaxiObj;

import com.google.gson.Gson;

/**
 * The stored current ride request: its id, its status, its last ride record and the unread chat
 * count.
 */
public class SolicitacaoSetupObj {

	/**
	 * Loaded once per process; later changes to the file by other code are not seen.
	 */
	private static SolicitacaoSetupObj instance;

	private String solicitacaoID;

	/**
	 * When built from a server reply, only its id and status are set.
	 */
	private SolicitarTaxiObj.SolicitarTaxiJson solicitacao;

	private RegistroCorridaObj registroCorrida;

	/**
	 * Unread chat count, kept as text.
	 */
	private String naoLidas;

	private SolicitacaoSetupObj(){

	}

	public void salvar(Context context){

		Gson gson = new Gson();
		SharedPreferences.Editor editor = context.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE).edit();

		editor.putString("SolicitacaoSetup_solicitacaoID", solicitacaoID);
		// Gson writes a null object as the text null, which reads back as a null object.
		editor.putString("SolicitacaoSetup_solicitacao", gson.toJson(solicitacao));
		editor.putString("SolicitacaoSetup_registroCorrida", gson.toJson(registroCorrida));
		editor.putString("SolicitacaoSetup_naoLidas", naoLidas);

		editor.commit();
	}

	/**
	 * Reads the stored values only on the first call and caches them; later calls return the same
	 * instance. With nothing stored the request and its ride record are null.
	 */
	public static SolicitacaoSetupObj carregar(Context context){

		if (instance == null) {

			Gson gson = new Gson();
			instance = new SolicitacaoSetupObj();

			SharedPreferences sharedPreferences = context.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);

			instance.solicitacaoID = sharedPreferences.getString("SolicitacaoSetup_solicitacaoID", null);
			// A missing key gives a null string, and Gson turns that into a null object.
			instance.solicitacao = gson.fromJson(sharedPreferences.getString("SolicitacaoSetup_solicitacao", null),
					SolicitarTaxiObj.SolicitarTaxiJson.class);
			instance.registroCorrida = gson.fromJson(sharedPreferences.getString("SolicitacaoSetup_registroCorrida", null),
					RegistroCorridaObj.class);
			instance.naoLidas = sharedPreferences.getString("SolicitacaoSetup_naoLidas", null);
		}

		return instance;
	}

	/**
	 * A successful DetalhesCorridaClienteObj with a ride replaces the stored request (id, status,
	 * ride record). A PushPayloadObj for the stored request applies the status and ride record it
	 * carries, with its message as their text. Anything else leaves the request as it is. Then
	 * saves.
	 */
	public void updateFromDetalhesCorrida(Context context, Object resposta){

		if (resposta instanceof DetalhesCorridaClienteObj) {

			DetalhesCorridaClienteObj detalhes = (DetalhesCorridaClienteObj) resposta;

			if (detalhes.isSuccess() && detalhes.getResponse() != null) {
				// The old request is replaced whole, whatever its id was.
				solicitacaoID = detalhes.getResponse().getId();
				// SolicitarTaxiJson is an inner class, so it needs an enclosing SolicitarTaxiObj
				// instance to be created.
				solicitacao = new SolicitarTaxiObj().new SolicitarTaxiJson();
				solicitacao.setId(solicitacaoID);
				solicitacao.setStatus_solicitacao(detalhes.getResponse().getStatusSolicitacao());
				// May become null if the reply carries no ride record.
				registroCorrida = detalhes.getResponse().getRegistroCorrida();
			}

		} else if (resposta instanceof PushPayloadObj) {

			PushPayloadObj push = (PushPayloadObj) resposta;

			// A push for another request, or one that arrives with no stored request, is ignored.
			// equals is called on the stored id, so a null push id simply does not match.
			if (solicitacao != null && solicitacaoID != null && solicitacaoID.equals(push.getSolicitacaoId())) {

				// An empty status leaves the stored status and its message untouched.
				if (push.getStatus() != null && push.getStatus().length() > 0) {
					if (solicitacao.getStatusSolicitacao() == null) {
						solicitacao.setStatus_solicitacao(new SolicitarTaxiObj().new StatusSolicitacaoObj());
					}
					solicitacao.getStatusSolicitacao().setStatus(push.getStatus());
					if (push.getMessage() != null) {
						solicitacao.getStatusSolicitacao().setMensagem_cliente(push.getMessage());
					}
				}

				// An empty ride record leaves the stored record untouched, name included.
				if (push.getRegistroCorrida() != null && push.getRegistroCorrida().length() > 0) {
					if (registroCorrida == null) {
						registroCorrida = new RegistroCorridaObj();
					}
					registroCorrida.setRegistro(push.getRegistroCorrida());
					if (push.getMessage() != null) {
						// The same push message is also used as the record's name, so a push
						// carrying both a status and a record writes the same text to both.
						registroCorrida.setNome(push.getMessage());
					}
				}
			}
		}

		// Saves even when nothing changed, for example for an unknown reply type.
		salvar(context);
	}


	//getters and setters

	public String getSolicitacaoID() {
		return solicitacaoID;
	}
	public SolicitarTaxiObj.SolicitarTaxiJson getSolicitacao() {
		return solicitacao;
	}
	public RegistroCorridaObj getRegistroCorrida() {
		return registroCorrida;
	}
	public String getNaoLidas() {
		return naoLidas;
	}
	public void setNaoLidas(String naoLidas) {
		this.naoLidas = naoLidas;
	}
}
