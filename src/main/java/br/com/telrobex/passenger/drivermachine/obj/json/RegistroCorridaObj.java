package br.com.telrobex.passenger.drivermachine.obj.json;

import java.io.Serializable;

/**
 * The last ride record of a request: its RegistroCorridaEnum code and the text shown for it.
 */
public class RegistroCorridaObj implements Serializable {

    private static final long serialVersionUID = -4360218617739004589L;

    private String registro;
    private String nome;

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }
}
