/*
 * Holds the fields of a login reply: id, contact and document strings; nested Funcionario and
 * Bandeira objects of the types declared in LoginObj; history and card arrays; and an fcm_topics
 * string array. Most getters return the stored value as is, while getExigir_ativacao_cliente,
 * getPossui_cobranca_pendente and getRenovarTokenPush turn a flag string or nullable Boolean into
 * a plain answer. The class neither extends DefaultObj nor implements Serializable.
 */
package br.com.telrobex.passenger.drivermachine.obj.json;

import br.com.telrobex.passenger.drivermachine.obj.shared.ClienteCartoesObj;
import br.com.telrobex.passenger.drivermachine.obj.shared.ClienteHistoricoObj;
import br.com.telrobex.passenger.drivermachine.util.Util;

public class LoginJson {

    /**
     * nome backs both getNome/setNome and getNome_razao/setNome_razao, so either pair reads and
     * writes the same value.
     */
    private String id, email, nome, telefone, mensagem, exigir_ativacao_cliente, status_cliente, cpf, renovar_token_push;
    private LoginObj.Funcionario funcionario;
    private ClienteHistoricoObj.HistoricoPassageiro[] historico;
    private ClienteCartoesObj.CartaoObj[] cartoes;
    private LoginObj.Bandeira bandeira;
    /**
     * Boxed, so each may be null. getPossui_cobranca_pendente maps null to false, but
     * getPermite_alterar_senha returns null as is, and unboxing that result throws
     * NullPointerException.
     */
    private Boolean permite_alterar_senha, possui_cobranca_pendente;
    private String[] fcm_topics;
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNome_razao() {
        return nome;
    }

    public void setNome_razao(String nome) {
        this.nome = nome;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public LoginObj.Funcionario getFuncionario() {
        return funcionario;
    }

    public void setFuncionario(LoginObj.Funcionario funcionario) {
        this.funcionario = funcionario;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * False when Util.ehVazio reports the string empty or it is exactly "0"; any other text, such
     * as "1" or "2", gives true.
     */
    public Boolean getExigir_ativacao_cliente() {
        return !Util.ehVazio(exigir_ativacao_cliente) &&
                !"0".equals(exigir_ativacao_cliente);
    }

    public void setExigir_ativacao_cliente(final String exigir_ativacao_cliente) {
        this.exigir_ativacao_cliente = exigir_ativacao_cliente;
    }

    public ClienteHistoricoObj.HistoricoPassageiro[] getHistorico() {
        return historico;
    }

    public void setHistorico(ClienteHistoricoObj.HistoricoPassageiro[] historico) {
        this.historico = historico;
    }

    public ClienteCartoesObj.CartaoObj[] getCartoes() {
        return cartoes;
    }

    public void setCartoes(ClienteCartoesObj.CartaoObj[] cartoes) {
        this.cartoes = cartoes;
    }

    public LoginObj.Bandeira getBandeira() {
        return bandeira;
    }

    public void setBandeira(LoginObj.Bandeira bandeira) {
        this.bandeira = bandeira;
    }

    public Boolean getPermite_alterar_senha() {
        return permite_alterar_senha;
    }

    public void setPermite_alterar_senha(Boolean permite_alterar_senha) {
        this.permite_alterar_senha = permite_alterar_senha;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getStatus_cliente() {
        return status_cliente;
    }

    public void setStatus_cliente(String status_cliente) {
        this.status_cliente = status_cliente;
    }

    public Boolean getPossui_cobranca_pendente() {
        return possui_cobranca_pendente == null ? false : possui_cobranca_pendente;
    }

    public void setPossui_cobranca_pendente(Boolean possui_cobranca_pendente) {
        this.possui_cobranca_pendente = possui_cobranca_pendente;
    }

    public String[] getFcm_topics() {
        return fcm_topics;
    }

    public void setFcm_topics(String[] fcm_topics) {
        this.fcm_topics = fcm_topics;
    }

    /**
     * True only for exactly "1"; null, "0" or " 1" give false. This class has no setter for
     * renovar_token_push.
     */
    public Boolean getRenovarTokenPush() {
        return "1".equals(renovar_token_push);
    }
}
