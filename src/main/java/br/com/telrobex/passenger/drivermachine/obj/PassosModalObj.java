package br.com.telrobex.passenger.drivermachine.obj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Content of the steps modal: a title, two action labels (an empty one hides its button) and the
 * steps in the order they were added.
 */
public class PassosModalObj implements Serializable {

	private static final long serialVersionUID = -2958716253075121470L;

	private String titulo, acaoPositivaTitulo, acaoNegativaTitulo;

	private List<PassosObj> passos = new ArrayList<PassosObj>();

	public void addPasso(String descricao, String subdescricao) {
		passos.add(new PassosObj(descricao, subdescricao));
	}

	public List<PassosObj> getPassos() {
		return passos;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public String getAcaoPositivaTitulo() {
		return acaoPositivaTitulo;
	}

	public void setAcaoPositivaTitulo(String acaoPositivaTitulo) {
		this.acaoPositivaTitulo = acaoPositivaTitulo;
	}

	public String getAcaoNegativaTitulo() {
		return acaoNegativaTitulo;
	}

	public void setAcaoNegativaTitulo(String acaoNegativaTitulo) {
		this.acaoNegativaTitulo = acaoNegativaTitulo;
	}

	/**
	 * One step; the subdescription may be null.
	 */
	public static class PassosObj implements Serializable {

		private static final long serialVersionUID = 6403297714352068215L;

		private String descricao, subdescricao;

		public PassosObj(String descricao, String subdescricao) {
			this.descricao = descricao;
			this.subdescricao = subdescricao;
		}

		public String getDescricao() {
			return descricao;
		}

		public String getSubdescricao() {
			return subdescricao;
		}
	}
}
