/*
 * Models a reply carrying an array of EnderecoJson entries in response, with transient user_id and
 * cliente_id request values, plus one static array shared by every caller in the process, read
 * through getStaticResponse and replaced through setStaticResponse. An EnderecoJson can be filled
 * in two ways: normalizarEnderecoPlaces parses a comma-separated string, and
 * preencherFromEnderecoObj copies from an EnderecoObj. Both build fresh Cidade and UF objects and
 * nest them under the entry. The display getters read those fields back, preferring the flat
 * nome_cidade and nome_uf strings and falling back to the nested Cidade when nome_cidade is empty.
 */
package br.com.telrobex.passenger.drivermachine.obj.json;

import android.content.Context;

import br.com.telrobex.passenger.drivermachine.obj.DefaultObj;
import br.com.telrobex.passenger.drivermachine.obj.telas.EnderecoObj;
import br.com.telrobex.passenger.drivermachine.util.CrashUtil;
import br.com.telrobex.passenger.drivermachine.util.EnderecoUtil;
import br.com.telrobex.passenger.drivermachine.util.Util;

import java.io.Serializable;

public class ListaEnderecosObj extends DefaultObj {

    private static final long serialVersionUID = -791962282054831955L;

    /**
     * user_id and cliente_id are transient, so default Java serialization skips them; of the
     * instance fields declared here, only response is written.
     */
    private transient String user_id;

    private transient String cliente_id;

    private EnderecoJson[] response;

    /**
     * Static, so one array is shared by every ListaEnderecosObj in the process; it is independent
     * of the per-instance response field and stays null until setStaticResponse stores something.
     */
    private static EnderecoJson[] staticResponse;

    /**
     * Never returns null. While nothing is stored, it calls EnderecoUtil.setMeusEnderecos and
     * still returns a new empty array, so the caller of that call sees no entries; later calls
     * return the stored array itself, not a copy.
     */
    public static EnderecoJson[] getStaticResponse(Context context) {
        if (staticResponse == null) {
            EnderecoUtil.setMeusEnderecos(context);
            return new EnderecoJson[]{};
        } else {
            return staticResponse;
        }

    }

    /**
     * Replaces the shared array; passing null makes the next getStaticResponse call run
     * EnderecoUtil.setMeusEnderecos again.
     */
    public static void setStaticResponse(EnderecoJson[] staticResponse) {
        ListaEnderecosObj.staticResponse = staticResponse;
    }

    public ListaEnderecosObj(String user_id, String cliente_id) {
        this.user_id = user_id;
        this.cliente_id = cliente_id;
    }

    public ListaEnderecosObj() {
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCliente_id() {
        return cliente_id;
    }

    public void setCliente_id(String cliente_id) {
        this.cliente_id = cliente_id;
    }

    public EnderecoJson[] getResponse() {
        return response;
    }

    public void setResponse(EnderecoJson[] response) {
        this.response = response;
    }

    /**
     * Static nested class, so entries can be created without an enclosing ListaEnderecosObj.
     */
    public static class EnderecoJson implements Serializable {

        /**
         * Define the serial version UID.
         */
        private static final long serialVersionUID = 5833458587578808086L;

        private String cliente_id, apelido, id, endereco, complemento, cep, bairro, pais, placeId;

        /**
         * Flat names that getEnderecoMaiorParaVisualizar uses ahead of the nested cidade; neither
         * fill method below sets them.
         */
        private String nome_cidade, nome_uf;

        /**
         * Boxed, so an unset coordinate stays null; normalizarEnderecoPlaces never sets them, and
         * preencherFromEnderecoObj copies them from the EnderecoObj.
         */
        private Double lat, lng;

        private Cidade cidade;

        /**
         * Primitive, so it reads 0.0 until setDistancia is called; neither fill method sets it.
         */
        private double distancia;

        public String getPlaceId() {
            return placeId;
        }

        public void setPlaceId(String placeId) {
            this.placeId = placeId;
        }

        public double getDistancia() {
            return distancia;
        }

        public void setDistancia(double distancia) {
            this.distancia = distancia;
        }

        public String getCliente_id() {
            return cliente_id;
        }

        public void setCliente_id(String cliente_id) {
            this.cliente_id = cliente_id;
        }

        /**
         * Returns null in place of any value Util.ehVazio reports as empty, so callers need only a
         * null check; the setter stores the raw value.
         */
        public String getApelido() {
            return Util.ehVazio(apelido) ? null : apelido;
        }

        public void setApelido(String apelido) {
            this.apelido = apelido;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getEndereco() {
            return endereco;
        }

        public void setEndereco(String endereco) {
            this.endereco = endereco;
        }

        public String getComplemento() {
            return complemento;
        }

        public void setComplemento(String complemento) {
            this.complemento = complemento;
        }

        /**
         * The stored cep stays as the setter or a fill method left it; only this getter passes it
         * through Util.apenasAlfanumericos.
         */
        public String getCep() {
            return Util.apenasAlfanumericos(cep);
        }

        public void setCep(String cep) {
            this.cep = cep;
        }

        public String getBairro() {
            return bairro;
        }

        public void setBairro(String bairro) {
            this.bairro = bairro;
        }

        public String getPais() {
            return pais;
        }

        public void setPais(String pais) {
            this.pais = pais;
        }

        public Double getLat() {
            return lat;
        }

        public void setLat(Double lat) {
            this.lat = lat;
        }

        public Double getLng() {
            return lng;
        }

        public void setLng(Double lng) {
            this.lng = lng;
        }

        public Cidade getCidade() {
            return cidade;
        }

        public void setCidade(Cidade cidade) {
            this.cidade = cidade;
        }

        /**
         * Splits the argument on commas and picks a layout by the number of parts. With 6 parts it
         * drops the first part and goes on as 5. With 5 it sets endereco, bairro, cidade with UF,
         * cep and pais. With 4, when the first comma sits before index 3, it drops the first part
         * and goes on as 3. With 3 it sets either cidade with UF, cep and pais, or endereco,
         * bairro and a cidade without UF. Any other count, or a null or empty argument, changes
         * nothing. The parameter shadows the endereco field, which changes only through
         * setEndereco.
         */
        public void normalizarEnderecoPlaces(String endereco) {

            if (Util.ehVazio(endereco))
                return;

            // Set only when the 5-part layout is entered and cleared if that layout throws. A
            // failed 5-part parse leaves splitEndereco at 5 parts, so the 4- and 3-part branches
            // never run after it.
            boolean normalizou = false;

            // divide por ,
            String[] splitEndereco = endereco.split(",");

            // se houver 6 quebras, quer dizer que a primeira veio o nome do
            // comercio
            // deve ser deletado toda a string anterior a primeira virgula
            if (splitEndereco.length == 6) {

                // pega toda a string a partir do primeiro ","
                endereco = endereco.substring(endereco.indexOf(",") + 1);

                // divide novamente
                splitEndereco = endereco.split(",");

            }
            // se houver 5 quebras, quer dizer que o formato veio correto
            if (splitEndereco.length == 5) {

                normalizou = true;

                // Example: "A - B, C - D, E - F, G, H" sets endereco "A", bairro "D", cidade "E"
                // with sigla "F", cep "G" and pais "H". An index error jumps to the catch, and
                // fields set before it keep their new values.
                try {

                    // separa por - para obter a rua
                    String[] splitEnderecoRua = endereco.split("-");
                    // Splits the whole string, not just the first part, so endereco gets
                    // everything before the first '-' anywhere, commas included when the first
                    // part has no '-'.
                    setEndereco(splitEnderecoRua[0].trim());

                    // o bairro vem depois do split do "-"
                    String[] splitNomeBairro = splitEndereco[1].split("-");
                    // Takes the last '-' piece of the second part, or the whole part trimmed when
                    // it has no '-'.
                    setBairro(splitNomeBairro[splitNomeBairro.length - 1].trim());

                    // o nome da cidade vem depois do split "-", o uf vem depois
                    String[] splitNomeCidadeUF = splitEndereco[2].split("-");
                    Cidade c = new Cidade();
                    c.setNome_cidade(splitNomeCidadeUF[0].trim());
                    UF uf = new UF();
                    // Throws ArrayIndexOutOfBoundsException when the third part has no '-'; the
                    // catch then marks the result as not normalized, and cidade is not replaced.
                    uf.setSigla(splitNomeCidadeUF[1].trim());
                    c.setUf(uf);
                    setCidade(c);

                    // pega o cep
                    setCep(splitEndereco[3].trim());

                    // pega o pais
                    setPais(splitEndereco[4].trim());

                } catch (Exception ex) {
                    normalizou = false;
                }

            }
            // indexOf(",") < 3 means the first part has at most two characters. Example: "12, X -
            // Y, Z, W" becomes "X - Y, Z, W", which has 3 parts for the branch below.
            if (!normalizou && splitEndereco.length == 4
                    && endereco.indexOf(",") < 3) {

                // pega toda a string a partir do primeiro ","
                endereco = endereco.substring(endereco.indexOf(",") + 1).trim();

                // divide novamente
                splitEndereco = endereco.split(",");
            }
            if (!normalizou && splitEndereco.length == 3) {
                try {

                    String possivelCep = splitEndereco[1].trim();
                    // A trimmed second part of 9 characters with '-' at index 5, such as
                    // "12345-678", is taken as cep. The first part is then split on '-' into
                    // nome_cidade and sigla, and the third part becomes pais.
                    if (possivelCep.length() == 9
                            && possivelCep.indexOf("-") == 5) {

                        // o nome da cidade vem depois do split "-", o uf vem
                        // depois
                        String[] splitNomeCidadeUF = splitEndereco[0]
                                .split("-");
                        Cidade c = new Cidade();
                        c.setNome_cidade(splitNomeCidadeUF[0].trim());
                        UF uf = new UF();
                        // Throws when the first part has no '-', before setCidade runs, so cidade
                        // keeps its previous value.
                        uf.setSigla(splitNomeCidadeUF[1].trim());
                        c.setUf(uf);
                        setCidade(c);

                        // pega o cep
                        setCep(splitEndereco[1].trim());

                        // pega o pais
                        setPais(splitEndereco[2].trim());

                    } else {

                        // separa por - para obter a rua
                        String[] splitEnderecoRua = endereco.split("-");
                        // Same whole-string split as the 5-part layout, so endereco is everything
                        // before the first '-'.
                        setEndereco(splitEnderecoRua[0].trim());

                        // o bairro vem depois do split do "-"
                        String[] splitNomeBairro = splitEndereco[1].split("-");
                        setBairro(splitNomeBairro[splitNomeBairro.length - 1]
                                .trim());

                        // o nome da cidade é o terceiro trecho
                        Cidade c = new Cidade();
                        // This cidade has no UF, so getEnderecoMaiorParaVisualizar shows only the
                        // short form for this entry unless nome_cidade is set.
                        c.setNome_cidade(splitEndereco[2].trim());
                        setCidade(c);

                    }
                } catch (Exception ex) {
                    normalizou = false;
                }
            }

        }

        /**
         * Copies the EnderecoObj values into this entry, building a new Cidade and UF from
         * e.getCidade() and e.getUf(). It leaves id, placeId, cliente_id, distancia, nome_cidade
         * and nome_uf untouched. Exceptions go to CrashUtil.logException instead of propagating,
         * and setters already run keep their values; a null e fails on e.getCep() before anything
         * changes.
         */
        public void preencherFromEnderecoObj(EnderecoObj e) {
            try {

                setCep(e.getCep());
                setBairro(e.getBairro());
                Cidade c = new Cidade();
                c.setNome_cidade(e.getCidade());
                UF uf = new UF();
                uf.setSigla(e.getUf());
                c.setUf(uf);
                setCidade(c);
                setLng(e.getLng());
                setLat(e.getLat());
                setApelido(e.getApelido());
                setComplemento(e.getComplemento());
                setEndereco(e.getEndereco());
                setPais(e.getPais());

            } catch (Exception ex) {
                CrashUtil.logException(ex);
            }
        }

        /**
         * Plain concatenation, so a null endereco or bairro shows as "null"; endereco "A" and
         * bairro "B" give "A - B".
         */
        public String getEnderecoParaVisualizar() {
            return getEndereco() + " - " + getBairro();
        }

        /**
         * When nome_cidade is non-empty, it is used with nome_uf, which is not checked and shows
         * as "null" if unset: "A - B, C - D". Otherwise the nested cidade and its UF are read. A
         * null cidade or UF throws NullPointerException, and the catch returns the short
         * getEnderecoParaVisualizar form instead.
         */
        public String getEnderecoMaiorParaVisualizar() {
            try{
                if(!Util.ehVazio(getNomeCidade())){
                    return getEndereco() + " - " + getBairro() + ", " + getNomeCidade() + " - " + getNomeUf();
                }else{
                    return getEndereco() + " - " + getBairro() + ", " + getCidade().getNome_cidade() + " - " + getCidade().getUf().getSigla();
                }
            }catch (Exception ex){
                return getEnderecoParaVisualizar();
            }
        }

        public String getNomeCidade() {
            return nome_cidade;
        }

        public void setNomeCidade(String nome_cidade) {
            this.nome_cidade = nome_cidade;
        }

        public void setNomeUf(String nome_uf) {
            this.nome_uf = nome_uf;
        }

        public String getNomeUf() {
            return nome_uf;
        }

    }

    /**
     * The fill methods above set only nome_cidade and uf here, never id.
     */
    public static class Cidade implements Serializable {

        /**
         * Define the serial version UID.
         */
        private static final long serialVersionUID = -9003466043981939099L;
        private String id;
        private String nome_cidade;
        private UF uf;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNome_cidade() {
            return nome_cidade;
        }

        public void setNome_cidade(String nome_cidade) {
            this.nome_cidade = nome_cidade;
        }

        public UF getUf() {
            return uf;
        }

        public void setUf(UF uf) {
            this.uf = uf;
        }
    }

    /**
     * The fill methods set only sigla; id, nome and fuso_horario stay null unless their setters
     * are called.
     */
    public static class UF implements Serializable {

        /**
         * Define the serial version UID.
         */
        private static final long serialVersionUID = 2322416639635123335L;
        private String id;
        private String sigla;
        private String nome;
        private String fuso_horario;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSigla() {
            return sigla;
        }

        public void setSigla(String sigla) {
            this.sigla = sigla;
        }

        public String getNome() {
            return nome;
        }

        public void setNome(String nome) {
            this.nome = nome;
        }

        public String getFuso_horario() {
            return fuso_horario;
        }

        public void setFuso_horario(String fuso_horario) {
            this.fuso_horario = fuso_horario;
        }
    }
}
