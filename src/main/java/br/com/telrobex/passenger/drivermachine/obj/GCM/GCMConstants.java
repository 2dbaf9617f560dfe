/*
 * Defines the short field keys of a push payload, the event-type codes, the request-status codes
 * and the push-type codes, all as strings. The status codes are read from StatusSolicitacaoEnum,
 * so they always equal that enum's data values. Two null-tolerant helpers sort a PushPayloadObj by
 * its push type. MessageController and the polling code compare incoming values against these
 * constants with equals.
 */
package br.com.telrobex.passenger.drivermachine.obj.GCM;

import br.com.telrobex.passenger.drivermachine.obj.enumerator.StatusSolicitacaoEnum;

public class GCMConstants {
    /**
     * Short keys naming each payload field. A key must match the field name exactly as sent, or
     * that field is never picked up wherever the key is used.
     */
    public final static String GCM_FIELD_ID = "id";
    public final static String GCM_FIELD_SOLICITACAO_ID = "sid";
    public final static String GCM_FIELD_CONVERSA_ID = "cid";
    public final static String GCM_FIELD_DATETIME = "dt";
    public final static String GCM_FIELD_LATITUDE = "lat";
    public final static String GCM_FIELD_LONGITUDE = "lng";
    public final static String GCM_FIELD_DISTANCE_KM = "dkm";
    public final static String GCM_FIELD_STATUS_SOLICITACAO = "st";
    public final static String GCM_FIELD_TIPO_FINALIZACAO = "tf";
    public final static String GCM_FIELD_REGISTRO_CORRIDA = "re";
    public final static String GCM_FIELD_MESSAGE = "message";
    public final static String GCM_FIELD_EXPIRATION_DATE = "expiration";
    public final static String GCM_FIELD_TIPO_PUSH = "pid";
    public final static String GCM_FIELD_TICKET_STATUS = "stk";
    public final static String GCM_FIELD_MSG_SEQUENCIAL = "sq";
    public static final String GCM_FIELD_TIPO_EVENTO = "tp";
    public final static String GCM_FIELD_NAO_LIDAS = "nl";

    /**
     * Event-type codes, kept as strings and compared with equals rather than parsed as numbers.
     */
    public static final String GCM_TIPO_EVENTO_SOLICITACAO_MUDANCA_STATUS = "1";
    public static final String GCM_TIPO_EVENTO_SOLICITACAO_REGISTRO_CORRIDA = "2";
    public static final String GCM_TIPO_EVENTO_SOLICITACAO_POSICAO_TAXI = "3";

    /**
     * Filled from StatusSolicitacaoEnum when the class initializes. PENDENTE takes the
     * DISTRIBUINDO value, while PENDENTE_OLD keeps the enum's PENDENTE value.
     */
    public static final String GCM_STATUS_SOLICITACAO_PENDENTE = StatusSolicitacaoEnum.DISTRIBUINDO.getData();
    public static final String GCM_STATUS_SOLICITACAO_PENDENTE_OLD = StatusSolicitacaoEnum.PENDENTE.getData();
    public static final String GCM_STATUS_SOLICITACAO_AGUARDANDO_ACEITE = StatusSolicitacaoEnum.AGUARDANDO_ACEITE.getData();
    public static final String GCM_STATUS_SOLICITACAO_ACEITO = StatusSolicitacaoEnum.ACEITO.getData();
    public static final String GCM_STATUS_SOLICITACAO_EM_ANDAMENTO = StatusSolicitacaoEnum.EM_ANDAMENTO.getData();
    public static final String GCM_STATUS_SOLICITACAO_FINALIZADO = StatusSolicitacaoEnum.FINALIZADO.getData();
    public final static String GCM_STATUS_SOLICITACAO_NAO_ATENDIDO = StatusSolicitacaoEnum.NAO_ATENDIDO.getData();
    public static final String GCM_STATUS_SOLICITACAO_CANCELADO = StatusSolicitacaoEnum.CANCELADO.getData();

    /**
     * Push-type codes compared against PushPayloadObj.getPushType. MessageController also checks
     * PUSH_TYPE_MENSAGEM_NOVA directly.
     */
    public static final String PUSH_TYPE_MENSAGEM_NOVA = "211";
    public static final String PUSH_TYPE_FCM_PING = "31";
    public static final String PUSH_TYPE_AUTORIZACAO = "29";
    public static final String PUSH_TYPE_MENSAGEM_NOVA_SOLICITACAO_FINALIZADA = "212";

    /**
     * Returns true only for the ping push type. The constant is the receiver of equals, so a null
     * payload or a null push type both give false.
     */
    public static boolean isFcmPing(PushPayloadObj pushPayloadObj) {
        if (pushPayloadObj == null) {
            return false;
        }

        return (PUSH_TYPE_FCM_PING.equals(pushPayloadObj.getPushType()));
    }

    /**
     * Same check as isFcmPing, but against the new-chat-message push type. It is null-tolerant in
     * the same way.
     */
    public static boolean isMensagemNova(PushPayloadObj pushPayloadObj) {
        if (pushPayloadObj == null) {
            return false;
        }

        return (PUSH_TYPE_MENSAGEM_NOVA.equals(pushPayloadObj.getPushType()));
    }
}
