/*
 * Stand-in for the app's own server, NOT the real one. It answers the paths the app's services
 * call (form fields or query as CoreCommJ sends them, JSON bodies from CoreCommRest) and keeps its
 * state in memory; fixed reference data comes from stubs/server/dados.json. Tests and the start
 * command run it in-process on the loopback address.
 */
package servidor;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadLocalRandom;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * The app's server stand-in: one instance per JVM, started with {@link #iniciar(int)}.
 */
public final class ServidorSubstituto {

    /** Key of a JVM-wide stopper, so a copy loaded by another class loader can free the port. */
    private static final String CHAVE_PARADA = "servidor.substituto.parar";
    private static final DateTimeFormatter DATA_HORA = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Set<String> ATIVOS = Set.of("P", "D", "L", "G", "A", "E");
    private static final Set<String> ENCERRADOS = Set.of("F", "C", "N");
    private static final String TAXISTA_PADRAO = "1";

    private static ServidorSubstituto instancia;

    private final Gson gson = new Gson();
    private final List<HttpServer> servidores = new ArrayList<>();
    private final List<String> requisicoes = new CopyOnWriteArrayList<>();

    // fixed data (from the file) and the state kept between calls
    private JsonObject dados;
    private JsonObject configuracao;
    private int proximoId;
    private final Map<String, Passageiro> passageiros = new LinkedHashMap<>();
    private final Map<String, String> clientePorUserId = new HashMap<>();
    private final Set<String> logoutExigido = new HashSet<>();
    private final Map<String, Corrida> corridas = new LinkedHashMap<>();
    private final Map<String, JsonObject> enderecos = new LinkedHashMap<>();
    private final Map<String, double[]> taxis = new LinkedHashMap<>();
    private final Map<String, Conversa> conversas = new LinkedHashMap<>();
    private final Map<String, String> codigosSms = new HashMap<>();
    private final Map<String, String> falhasPendentes = new HashMap<>();

    private static final class Passageiro {
        String id, nome, email, senha, telefone, cpf;
    }

    private static final class Corrida {
        String id, clienteId, status, registro, taxistaId, dataHora, contestacao;
        JsonObject solicitacao;
    }

    private static final class Conversa {
        String id, solicitacaoId;
        int lidasAte;
        final List<JsonObject> mensagens = new ArrayList<>();
    }

    private ServidorSubstituto() {
    }

    // ------------------------------------------------------------------ life cycle

    /** Starts the server on the loopback address (once per JVM); later calls return the running one. */
    public static synchronized ServidorSubstituto iniciar(int porta) {
        if (instancia != null) return instancia;
        // a copy of this class from another class loader (another test sandbox) may hold the port
        Object outro = System.getProperties().get(CHAVE_PARADA);
        if (outro instanceof Runnable) ((Runnable) outro).run();
        ServidorSubstituto s = new ServidorSubstituto();
        s.limpar();
        s.abrir(porta);
        instancia = s;
        System.getProperties().put(CHAVE_PARADA, (Runnable) s::parar);
        return s;
    }

    private void abrir(int porta) {
        try {
            InetAddress lo = InetAddress.getLoopbackAddress();
            servidores.add(HttpServer.create(new InetSocketAddress(lo, porta), 0));
            if (porta != 0) {
                // "localhost" may resolve to the other loopback family; answer there too when possible
                InetAddress outro = InetAddress.getByName(lo instanceof Inet4Address ? "::1" : "127.0.0.1");
                try {
                    servidores.add(HttpServer.create(new InetSocketAddress(outro, porta), 0));
                } catch (IOException ignorada) {
                    // no such loopback here
                }
            }
        } catch (IOException e) {
            parar();
            throw new UncheckedIOException("Servidor substituto: porta " + porta + " indisponível", e);
        }
        for (HttpServer h : servidores) h.createContext("/", this::atender);
        // started from a daemon thread, so the dispatcher threads are daemons and never keep the JVM up
        Thread t = new Thread(() -> servidores.forEach(HttpServer::start), "servidor-substituto");
        t.setDaemon(true);
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Stops the server; a later {@link #iniciar(int)} starts a new one. */
    public void parar() {
        synchronized (ServidorSubstituto.class) {
            for (HttpServer h : servidores) h.stop(0);
            servidores.clear();
            if (instancia == this) instancia = null;
            System.getProperties().remove(CHAVE_PARADA);
        }
    }

    /** Forgets all state: back to the data file's contents. */
    public synchronized void limpar() {
        dados = JsonParser.parseString(lerDados()).getAsJsonObject();
        configuracao = dados.getAsJsonObject("configuracao").deepCopy();
        proximoId = 1;
        passageiros.clear();
        clientePorUserId.clear();
        logoutExigido.clear();
        corridas.clear();
        enderecos.clear();
        taxis.clear();
        conversas.clear();
        codigosSms.clear();
        falhasPendentes.clear();
        requisicoes.clear();
    }

    private static String lerDados() {
        String propriedade = System.getProperty("servidor.dados");
        Path arquivo = propriedade != null ? Paths.get(propriedade) : null;
        for (Path d = Paths.get("").toAbsolutePath(); arquivo == null && d != null; d = d.getParent()) {
            Path f = d.resolve("stubs/server/dados.json");
            if (Files.isRegularFile(f)) arquivo = f;
        }
        try {
            if (arquivo == null) throw new IOException("stubs/server/dados.json não encontrado");
            return new String(Files.readAllBytes(arquivo), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException("Servidor substituto: arquivo de dados", e);
        }
    }

    // ------------------------------------------------------------------ state for the tests

    /** Signs a passenger up, as passageiro/cadastro does; returns the client id. */
    public synchronized String criarPassageiro(String nome, String email, String senha) {
        JsonObject cliente = new JsonObject();
        cliente.addProperty("nome", nome);
        cliente.addProperty("email", email);
        cliente.addProperty("senha", senha);
        Map<String, String> p = new HashMap<>();
        p.put("cliente", cliente.toString());
        JsonObject r = cadastro(p);
        if (!r.get("success").getAsBoolean()) throw new IllegalStateException(r.get("message").getAsString());
        return r.getAsJsonObject("response").get("id").getAsString();
    }

    /** A new request of that client with status "D"; returns its id. */
    public synchronized String criarSolicitacao(String clienteId) {
        JsonObject s = new JsonObject();
        s.addProperty("cliente_id", clienteId);
        s.addProperty("endereco_partida", "Endereço de partida");
        s.addProperty("endereco_desejado", "Endereço de destino");
        Map<String, String> p = new HashMap<>();
        p.put("solicitacao", s.toString());
        JsonObject r = nova(p);
        if (!r.get("success").getAsBoolean()) throw new IllegalStateException(r.get("message").getAsString());
        return r.getAsJsonObject("response").get("id").getAsString();
    }

    /** What a driver's ride record does: C accepted "A", E in progress "E", S finished "F". */
    public synchronized void registrarCorrida(String solicitacaoId, String registro) {
        Corrida c = corridas.get(solicitacaoId);
        Map<String, String> p = new HashMap<>();
        p.put("id", solicitacaoId);
        p.put("registro", registro);
        p.put("taxista_id", c != null && c.taxistaId != null ? c.taxistaId : TAXISTA_PADRAO);
        JsonObject r = registroCorrida(p);
        if (!r.get("success").getAsBoolean()) throw new IllegalStateException(r.get("message").getAsString());
    }

    /** An ended ride (status F, C or N; data "yyyy-MM-dd HH:mm:ss") in the client's history. */
    public synchronized void adicionarCorridaHistorico(String clienteId, String status, String data) {
        if (!passageiros.containsKey(clienteId)) throw new IllegalStateException("Passageiro não encontrado.");
        JsonObject s = new JsonObject();
        s.addProperty("cliente_id", clienteId);
        s.addProperty("endereco_partida", "Endereço de partida");
        s.addProperty("endereco_desejado", "Endereço de destino");
        s.addProperty("valor_corrida", "25,00");
        Corrida c = novaCorrida(clienteId, s);
        c.status = status;
        c.dataHora = data;
        c.taxistaId = TAXISTA_PADRAO;
    }

    /** Makes taxi/proximos answer force_logout for this user id (or client id). */
    public synchronized void exigirLogout(String userId) {
        logoutExigido.add(userId);
    }

    /** Changes the flag's configuration: its colour and whether it has the data file's request filters. */
    public synchronized void definirConfiguracao(String corApp, boolean comFiltros) {
        configuracao.addProperty("cor_app", corApp);
        configuracao.add("filtros_solicitacao", comFiltros
                ? dados.getAsJsonObject("configuracao").getAsJsonArray("filtros_solicitacao").deepCopy()
                : new JsonArray());
    }

    /** Changes the flag's type (a TipoBandeiraEnum letter: M, T or E). */
    public synchronized void definirTipoBandeira(String tipo) {
        configuracao.addProperty("tipo_bandeira", tipo);
    }

    /** Makes the next request to that path (e.g. "uf") answer {success: false, message}, as a server in trouble would. */
    public synchronized void falharProxima(String caminho, String mensagem) {
        falhasPendentes.put(caminho, mensagem);
    }

    /** "METHOD /path" of every request, in arrival order. */
    public List<String> requisicoes() {
        return new ArrayList<>(requisicoes);
    }

    /** The last SMS code made for this phone number (digits compared), or null. */
    public synchronized String ultimoCodigoSms(String telefone) {
        return codigosSms.get(digitos(telefone));
    }

    // ------------------------------------------------------------------ HTTP

    private void atender(HttpExchange ex) throws IOException {
        int codigo = 200;
        String tipo = "application/json; charset=utf-8";
        byte[] corpoResposta;
        try {
            String caminho = ex.getRequestURI().getPath();
            requisicoes.add(ex.getRequestMethod() + " " + caminho);
            String corpo = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> p = new HashMap<>();
            lerForm(ex.getRequestURI().getRawQuery(), p);
            String tipoPedido = ex.getRequestHeaders().getFirst("Content-Type");
            JsonObject json = null;
            if ((tipoPedido != null && tipoPedido.contains("json")) || corpo.trim().startsWith("{")) {
                try {
                    json = JsonParser.parseString(corpo).getAsJsonObject();
                } catch (RuntimeException e) {
                    json = new JsonObject();
                }
            } else {
                lerForm(corpo, p);
            }
            Object r;
            synchronized (this) {
                r = responder(caminho.replaceAll("^/+|/+$", ""), p, json);
            }
            if (r == null) {
                codigo = 404;
                corpoResposta = falha("Caminho desconhecido: " + caminho).toString().getBytes(StandardCharsets.UTF_8);
            } else if (r instanceof byte[]) {
                tipo = "image/png";
                corpoResposta = (byte[]) r;
            } else {
                corpoResposta = gson.toJson((JsonElement) r).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            codigo = 500;
            corpoResposta = falha("Erro no servidor: " + e).toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", tipo);
        ex.sendResponseHeaders(codigo, corpoResposta.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(corpoResposta);
        }
    }

    private static void lerForm(String texto, Map<String, String> p) {
        if (texto == null || texto.isEmpty()) return;
        for (String par : texto.split("&")) {
            if (par.isEmpty()) continue;
            int i = par.indexOf('=');
            String k = i < 0 ? par : par.substring(0, i);
            String v = i < 0 ? "" : par.substring(i + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** The reply for one path: a JsonObject, PNG bytes, or null for an unknown path. */
    private Object responder(String rota, Map<String, String> p, JsonObject json) {
        if (falhasPendentes.containsKey(rota)) return falha(falhasPendentes.remove(rota));
        switch (rota) {
            case "passageiro/cadastro": return cadastro(p);
            case "passageiro/login": return login(p);
            case "passageiro/tokenAtivacao": return tokenAtivacao(p);
            case "passageiro/esqueciSenha": return esqueciSenha(p);
            case "solicitacao20/nova": return nova(p);
            case "solicitacao/novaBaseadaExistente": return novaBaseadaExistente(p);
            case "solicitacao/registroCorrida": return registroCorrida(p);
            case "solicitacao20/ativa": return ativa(p);
            case "solicitacao/detalhes": return detalhes(p);
            case "solicitacao/rejeitarFinalizacao": return rejeitarFinalizacao(p);
            case "solicitacao20/resgatarCupom": return resgatarCupom(p);
            case "solicitacao/historico": return historico(p);
            case "solicitacao/contestarCobranca": return contestarCobranca(p);
            case "taxi/proximos": return taxiProximos(p);
            case "taxi/posicao": return taxiPosicao(p);
            case "endereco": return salvarEndereco(p);
            case "endereco/excluir": return excluirEndereco(p);
            case "endereco/lista": return listaEnderecos(p);
            case "uf": return ok(dados.getAsJsonArray("ufs").deepCopy());
            case "foto": return foto(p);
            case "avaliacao/registrarAcao": return registrarAcao(p);
            case "push/retornarPing": return retornarPing(p);
            case "bandeira/configuracao": return ok(configuracao.deepCopy());
            case "mensagem/conversaSolicitacao": return conversaSolicitacao(p);
            case "mensagem/listaMensagens": return listaMensagens(p, false);
            case "mensagem/listaAnteriores": return listaMensagens(p, true);
            case "mensagem/enviaMensagem": return enviaMensagem(p);
            case "sms/verification/send": return smsEnviar(json != null ? json : new JsonObject());
            case "sms/verification/verify": return smsVerificar(json != null ? json : new JsonObject());
            default: return null;
        }
    }

    // ------------------------------------------------------------------ passenger

    private JsonObject cadastro(Map<String, String> p) {
        JsonObject c = objeto(p.get("cliente"));
        if (c == null) return falha("Dados do passageiro inválidos.");
        String id = texto(c, "id");
        String email = texto(c, "email") != null ? texto(c, "email") : texto(c, "login");
        Passageiro ps;
        if (!vazio(id)) {
            ps = passageiros.get(id);
            if (ps == null) return falha("Passageiro não encontrado.");
        } else {
            if (vazio(email)) return falha("Informe o e-mail.");
            if (vazio(texto(c, "senha"))) return falha("Informe a senha.");
            ps = new Passageiro();
        }
        if (!vazio(email)) {
            Passageiro outro = porEmail(email);
            if (outro != null && outro != ps) return falha("Já existe um passageiro com este e-mail.");
            ps.email = email.trim();
        }
        if (ps.id == null) {
            ps.id = novoId();
            passageiros.put(ps.id, ps);
        }
        if (texto(c, "nome") != null) ps.nome = texto(c, "nome");
        if (!vazio(texto(c, "senha"))) ps.senha = texto(c, "senha");
        if (texto(c, "telefone") != null) ps.telefone = texto(c, "telefone");
        if (texto(c, "cpf") != null) ps.cpf = texto(c, "cpf");
        associar(p.get("user_id"), ps.id);
        JsonObject r = ok(loginJson(ps));
        r.addProperty("message", vazio(id) ? "Cadastro realizado com sucesso." : "Cadastro atualizado.");
        return r;
    }

    private JsonObject login(Map<String, String> p) {
        String login = p.get("login");
        if (vazio(login)) {
            return falha(vazio(p.get("fb_access_token")) ? "Informe o e-mail e a senha."
                    : "Não foi possível entrar com o Facebook.");
        }
        Passageiro ps = porEmail(login);
        if (ps == null || !ps.senha.equals(p.get("senha"))) return falha("E-mail ou senha inválidos.");
        String userId = p.get("user_id");
        associar(userId, ps.id);
        if (userId != null) logoutExigido.remove(userId);
        logoutExigido.remove(ps.id);
        return ok(loginJson(ps));
    }

    private JsonObject tokenAtivacao(Map<String, String> p) {
        Passageiro ps = porEmail(p.get("login"));
        if (ps == null) return falha("E-mail não cadastrado.");
        JsonObject r = ok(loginJson(ps));
        r.addProperty("message", "Enviamos um novo código de ativação para " + ps.email + ".");
        return r;
    }

    private JsonObject esqueciSenha(Map<String, String> p) {
        Passageiro ps = porEmail(p.get("login"));
        if (ps == null) return falha("E-mail não cadastrado.");
        return sucesso("Enviamos para " + ps.email + " as instruções para criar uma nova senha.");
    }

    private JsonObject loginJson(Passageiro ps) {
        JsonObject j = new JsonObject();
        j.addProperty("id", ps.id);
        j.addProperty("nome", ps.nome);
        j.addProperty("email", ps.email);
        j.addProperty("telefone", ps.telefone);
        j.addProperty("cpf", ps.cpf);
        j.addProperty("status_cliente", "A");
        j.addProperty("exigir_ativacao_cliente", "0");
        j.addProperty("renovar_token_push", "0");
        j.addProperty("permite_alterar_senha", true);
        j.addProperty("possui_cobranca_pendente", false);
        JsonArray topicos = new JsonArray();
        topicos.add("cliente_" + ps.id);
        topicos.add("bandeira_" + texto(configuracao, "id"));
        j.add("fcm_topics", topicos);
        j.add("historico", new JsonArray());
        j.add("cartoes", new JsonArray());
        return j;
    }

    private Passageiro porEmail(String email) {
        if (vazio(email)) return null;
        for (Passageiro ps : passageiros.values()) {
            if (ps.email != null && ps.email.equalsIgnoreCase(email.trim())) return ps;
        }
        return null;
    }

    private void associar(String userId, String clienteId) {
        if (!vazio(userId)) clientePorUserId.put(userId, clienteId);
    }

    // ------------------------------------------------------------------ requests and rides

    private JsonObject nova(Map<String, String> p) {
        JsonObject s = objeto(p.get("solicitacao"));
        if (s == null) return falha("Dados da solicitação inválidos.");
        String clienteId = texto(s, "cliente_id");
        if (clienteId == null || !passageiros.containsKey(clienteId)) return falha("Passageiro não encontrado.");
        return ok(solicitacaoJson(novaCorrida(clienteId, s)));
    }

    private JsonObject novaBaseadaExistente(Map<String, String> p) {
        Corrida base = corridaDoCliente(p.get("id"), p.get("cliente_id"));
        if (base == null) return falha("Solicitação não encontrada.");
        return ok(solicitacaoJson(novaCorrida(base.clienteId, base.solicitacao.deepCopy())));
    }

    private Corrida novaCorrida(String clienteId, JsonObject s) {
        Corrida c = new Corrida();
        c.id = novoId();
        c.clienteId = clienteId;
        c.status = "D";
        c.dataHora = LocalDateTime.now().format(DATA_HORA);
        c.solicitacao = s;
        corridas.put(c.id, c);
        return c;
    }

    private JsonObject registroCorrida(Map<String, String> p) {
        Corrida c = corridas.get(p.get("id"));
        String registro = p.get("registro");
        if (c == null) return falha("Solicitação não encontrada.");
        if (registro == null || !dados.getAsJsonObject("registros").has(registro)) return falha("Registro inválido.");
        if (ENCERRADOS.contains(c.status)) return falha("Esta corrida já foi encerrada.");
        String taxistaId = p.get("taxista_id");
        if (!vazio(taxistaId)) {
            c.taxistaId = taxistaId;
            if ("C".equals(registro)) c.status = "A";
            else if ("E".equals(registro)) c.status = "E";
            else if ("S".equals(registro)) c.status = "F";
        } else if (vazio(p.get("cliente_id")) || !p.get("cliente_id").equals(c.clienteId)) {
            return falha("Solicitação não encontrada.");
        }
        c.registro = registro;
        JsonObject r = ok(detalhesJson(c));
        r.addProperty("message", dados.getAsJsonObject("registros").get(registro).getAsString());
        return r;
    }

    private JsonObject ativa(Map<String, String> p) {
        String clienteId = p.get("cliente_id");
        if (clienteId == null || !passageiros.containsKey(clienteId)) return falha("Passageiro não encontrado.");
        Corrida ativa = null;
        for (Corrida c : corridas.values()) {
            if (c.clienteId.equals(clienteId) && ATIVOS.contains(c.status)) ativa = c;
        }
        return ativa == null ? sucesso(null) : ok(detalhesJson(ativa));
    }

    private JsonObject detalhes(Map<String, String> p) {
        Corrida c = corridaDoCliente(p.get("solicitacao_id"), p.get("cliente_id"));
        return c == null ? falha("Solicitação não encontrada.") : ok(detalhesJson(c));
    }

    private JsonObject rejeitarFinalizacao(Map<String, String> p) {
        JsonObject s = objeto(p.get("solicitacao"));
        Corrida c = s == null ? null : corridaDoCliente(texto(s, "id"), texto(s, "cliente_id"));
        if (c == null) return falha("Solicitação não encontrada.");
        if (!"F".equals(c.status)) return falha("Esta corrida não foi finalizada.");
        // the passenger says the ride has not ended: it is in progress again
        c.status = "E";
        c.registro = "E";
        return sucesso("Sua contestação da finalização foi registrada.");
    }

    private JsonObject resgatarCupom(Map<String, String> p) {
        String codigo = p.get("codigo_cupom");
        for (JsonElement e : dados.getAsJsonArray("cupons")) {
            JsonObject cupom = e.getAsJsonObject();
            if (codigo != null && texto(cupom, "codigo").equalsIgnoreCase(codigo.trim())) return ok(cupom.deepCopy());
        }
        return falha("Cupom inválido ou expirado.");
    }

    private JsonObject historico(Map<String, String> p) {
        String clienteId = p.get("cliente_id");
        if (clienteId == null || !passageiros.containsKey(clienteId)) return falha("Passageiro não encontrado.");
        List<Corrida> lista = new ArrayList<>();
        for (Corrida c : corridas.values()) {
            if (c.clienteId.equals(clienteId) && ENCERRADOS.contains(c.status)) lista.add(c);
        }
        lista.sort(Comparator.comparing((Corrida c) -> c.dataHora).reversed());
        JsonArray r = new JsonArray();
        for (Corrida c : lista) {
            JsonObject j = new JsonObject();
            j.addProperty("id", c.id);
            j.addProperty("data_hora_solicitacao", c.dataHora);
            j.addProperty("status_solicitacao", c.status);
            j.addProperty("endereco_origem", texto(c.solicitacao, "endereco_partida"));
            j.addProperty("endereco_destino", texto(c.solicitacao, "endereco_desejado"));
            String valor = texto(c.solicitacao, "valor_corrida");
            j.addProperty("valor", valor != null ? valor : texto(c.solicitacao, "estimativa_valor"));
            j.addProperty("taxista_nome", c.taxistaId == null ? null : "Taxista " + c.taxistaId);
            r.add(j);
        }
        return ok(r);
    }

    private JsonObject contestarCobranca(Map<String, String> p) {
        Corrida c = corridaDoCliente(p.get("solicitacao_id"), p.get("cliente_id"));
        if (c == null) return falha("Solicitação não encontrada.");
        if (!"C".equals(c.status)) return falha("Só é possível contestar a cobrança de uma corrida cancelada.");
        if (vazio(p.get("motivo"))) return falha("Informe o motivo da contestação.");
        if (c.contestacao != null) return falha("A cobrança desta corrida já foi contestada.");
        c.contestacao = p.get("motivo");
        return sucesso("Contestação registrada. Entraremos em contato.");
    }

    private Corrida corridaDoCliente(String id, String clienteId) {
        Corrida c = id == null ? null : corridas.get(id);
        return c != null && c.clienteId.equals(clienteId) ? c : null;
    }

    private JsonObject solicitacaoJson(Corrida c) {
        JsonObject j = new JsonObject();
        j.addProperty("id", c.id);
        j.add("statusSolicitacao", statusJson(c.status));
        return j;
    }

    private JsonObject detalhesJson(Corrida c) {
        JsonObject j = solicitacaoJson(c);
        j.addProperty("tempo_atualizacao", dados.get("tempo_atualizacao").getAsInt());
        JsonObject reg = new JsonObject();
        if (c.registro != null) {
            reg.addProperty("registro", c.registro);
            reg.addProperty("nome", dados.getAsJsonObject("registros").get(c.registro).getAsString());
        }
        j.add("registroCorrida", reg);
        return j;
    }

    private JsonObject statusJson(String status) {
        JsonObject nomes = dados.getAsJsonObject("status").getAsJsonObject(status);
        JsonObject j = new JsonObject();
        j.addProperty("status", status);
        if (nomes != null) {
            j.addProperty("nome", texto(nomes, "nome"));
            j.addProperty("mensagem_cliente", texto(nomes, "mensagem_cliente"));
        }
        return j;
    }

    // ------------------------------------------------------------------ taxis

    private JsonObject taxiProximos(Map<String, String> p) {
        String userId = p.get("user_id");
        String clienteId = passageiros.containsKey(userId) ? userId : clientePorUserId.get(userId);
        if (clienteId == null || logoutExigido.contains(userId) || logoutExigido.contains(clienteId)) {
            JsonObject r = falha("Sua sessão expirou. Entre novamente.");
            r.addProperty("force_logout", true);
            return r;
        }
        double[] aqui = coordenadas(p);
        if (aqui == null) return falha("Posição inválida.");
        double raio = dados.get("raio_taxis_km").getAsDouble();
        List<JsonObject> perto = new ArrayList<>();
        for (Map.Entry<String, double[]> t : taxis.entrySet()) {
            double km = distanciaKm(aqui, t.getValue());
            if (km > raio) continue;
            JsonObject j = new JsonObject();
            j.addProperty("taxista_id", t.getKey());
            j.addProperty("lat", t.getValue()[0]);
            j.addProperty("lng", t.getValue()[1]);
            j.addProperty("distancia", Math.round(km * 1000) / 1000.0);
            perto.add(j);
        }
        perto.sort(Comparator.comparingDouble(j -> j.get("distancia").getAsDouble()));
        JsonArray lista = new JsonArray();
        perto.forEach(lista::add);
        JsonObject r = ok(lista);
        r.addProperty("force_logout", false);
        return r;
    }

    private JsonObject taxiPosicao(Map<String, String> p) {
        double[] pos = coordenadas(p);
        if (vazio(p.get("taxista_id")) || pos == null) return falha("Taxista ou posição inválidos.");
        taxis.put(p.get("taxista_id"), pos);
        return sucesso(null);
    }

    private static double[] coordenadas(Map<String, String> p) {
        try {
            return new double[]{Double.parseDouble(p.get("lat")), Double.parseDouble(p.get("lng"))};
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static double distanciaKm(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    // ------------------------------------------------------------------ addresses

    private JsonObject salvarEndereco(Map<String, String> p) {
        JsonObject e = objeto(p.get("endereco"));
        if (e == null) return falha("Dados do endereço inválidos.");
        String clienteId = texto(e, "cliente_id");
        if (vazio(clienteId)) clienteId = clientePorUserId.get(p.get("user_id"));
        if (clienteId == null || !passageiros.containsKey(clienteId)) return falha("Passageiro não encontrado.");
        String id = texto(e, "id");
        if (vazio(id)) {
            id = novoId();
        } else if (!enderecos.containsKey(id) || !clienteId.equals(texto(enderecos.get(id), "cliente_id"))) {
            return falha("Endereço não encontrado.");
        }
        e.addProperty("id", id);
        e.addProperty("cliente_id", clienteId);
        enderecos.put(id, e);
        JsonObject r = ok(e.deepCopy());
        r.addProperty("message", "Endereço salvo.");
        return r;
    }

    private JsonObject excluirEndereco(Map<String, String> p) {
        JsonObject e = p.get("id") == null ? null : enderecos.get(p.get("id"));
        if (e == null || !texto(e, "cliente_id").equals(p.get("cliente_id"))) return falha("Endereço não encontrado.");
        enderecos.remove(p.get("id"));
        return sucesso("Endereço excluído.");
    }

    private JsonObject listaEnderecos(Map<String, String> p) {
        String clienteId = p.get("cliente_id");
        if (clienteId == null || !passageiros.containsKey(clienteId)) return falha("Passageiro não encontrado.");
        JsonArray r = new JsonArray();
        for (JsonObject e : enderecos.values()) {
            if (clienteId.equals(texto(e, "cliente_id"))) r.add(e.deepCopy());
        }
        return ok(r);
    }

    // ------------------------------------------------------------------ photo, review, push

    private Object foto(Map<String, String> p) {
        String id = p.get("id");
        if (vazio(id)) return falha("Foto não encontrada.");
        return png(16, 16, id.hashCode() & 0xFFFFFF);
    }

    /** A small solid-colour PNG, written by hand (no image library). */
    private static byte[] png(int largura, int altura, int rgb) {
        try {
            ByteArrayOutputStream linhas = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(linhas)) {
                for (int y = 0; y < altura; y++) {
                    z.write(0);
                    for (int x = 0; x < largura; x++) {
                        z.write(rgb >> 16);
                        z.write(rgb >> 8);
                        z.write(rgb);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(largura);
            d.writeInt(altura);
            d.write(new byte[]{8, 2, 0, 0, 0});
            bloco(out, "IHDR", ihdr.toByteArray());
            bloco(out, "IDAT", linhas.toByteArray());
            bloco(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void bloco(ByteArrayOutputStream out, String tipo, byte[] dadosBloco) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = tipo.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(dadosBloco);
        d.writeInt(dadosBloco.length);
        d.write(t);
        d.write(dadosBloco);
        d.writeInt((int) crc.getValue());
    }

    private JsonObject registrarAcao(Map<String, String> p) {
        if (!passageiros.containsKey(p.get("cliente_id"))) return falha("Passageiro não encontrado.");
        if (vazio(p.get("acao"))) return falha("Ação inválida.");
        return sucesso(null);
    }

    private JsonObject retornarPing(Map<String, String> p) {
        if (vazio(p.get("push_id"))) return falha("Push não informado.");
        return sucesso(null);
    }

    // ------------------------------------------------------------------ messages

    private JsonObject conversaSolicitacao(Map<String, String> p) {
        Corrida c = corridaDoCliente(p.get("solicitacao_id"), p.get("cliente_id"));
        if (c == null) return falha("Solicitação não encontrada.");
        Conversa conv = null;
        for (Conversa x : conversas.values()) if (x.solicitacaoId.equals(c.id)) conv = x;
        if (conv == null) {
            conv = new Conversa();
            conv.id = novoId();
            conv.solicitacaoId = c.id;
            conversas.put(conv.id, conv);
        }
        int naoLidas = 0;
        for (JsonObject m : conv.mensagens) {
            if (m.get("sq").getAsInt() > conv.lidasAte && !c.clienteId.equals(texto(m, "autor"))) naoLidas++;
        }
        JsonObject j = new JsonObject();
        j.addProperty("id", conv.id);
        j.addProperty("assunto", "Solicitação " + c.id);
        j.addProperty("tipo", "I");
        j.addProperty("encerrada", ENCERRADOS.contains(c.status));
        j.addProperty("nao_lidas", String.valueOf(naoLidas));
        j.addProperty("ultimo_sequencial", String.valueOf(conv.mensagens.size()));
        j.add("mensagens", mensagensJson(conv.mensagens, c.clienteId));
        return ok(j);
    }

    private JsonObject listaMensagens(Map<String, String> p, boolean anteriores) {
        Conversa conv = conversaDoCliente(p.get("conversa_id"), p.get("cliente_id"));
        if (conv == null) return falha("Conversa não encontrada.");
        List<JsonObject> lista = new ArrayList<>();
        if (anteriores) {
            int primeira = inteiro(p.get("primeira"), conv.mensagens.size() + 1);
            for (JsonObject m : conv.mensagens) if (m.get("sq").getAsInt() < primeira) lista.add(m);
            lista = lista.subList(Math.max(0, lista.size() - 20), lista.size());
        } else {
            int ultima = inteiro(p.get("ultima"), 0);
            for (JsonObject m : conv.mensagens) if (m.get("sq").getAsInt() > ultima) lista.add(m);
            conv.lidasAte = conv.mensagens.size();
        }
        return ok(mensagensJson(lista, p.get("cliente_id")));
    }

    private JsonObject enviaMensagem(Map<String, String> p) {
        Conversa conv = conversaDoCliente(p.get("conversa_id"), p.get("cliente_id"));
        if (conv == null) return falha("Conversa não encontrada.");
        if (ENCERRADOS.contains(corridas.get(conv.solicitacaoId).status)) return falha("Esta conversa foi encerrada.");
        String texto = p.get("texto");
        if (vazio(texto)) return falha("Digite uma mensagem.");
        Passageiro autor = passageiros.get(p.get("cliente_id"));
        JsonObject m = new JsonObject();
        m.addProperty("dt", LocalDateTime.now().format(DATA_HORA));
        m.addProperty("tx", texto.trim());
        m.addProperty("sq", String.valueOf(conv.mensagens.size() + 1));
        m.addProperty("tu", "C");
        m.addProperty("au", autor.nome);
        m.addProperty("autor", autor.id);
        conv.mensagens.add(m);
        conv.lidasAte = conv.mensagens.size();
        return ok(mensagensJson(List.of(m), autor.id));
    }

    private Conversa conversaDoCliente(String conversaId, String clienteId) {
        Conversa conv = conversaId == null ? null : conversas.get(conversaId);
        return conv != null && corridaDoCliente(conv.solicitacaoId, clienteId) != null ? conv : null;
    }

    /** MensagemJson items {dt, tx, sq, tu, au, eu}; eu marks the messages of the asking client. */
    private static JsonArray mensagensJson(List<JsonObject> mensagens, String clienteId) {
        JsonArray r = new JsonArray();
        for (JsonObject m : mensagens) {
            JsonObject j = m.deepCopy();
            j.remove("autor");
            j.addProperty("eu", texto(m, "autor").equals(clienteId));
            r.add(j);
        }
        return r;
    }

    // ------------------------------------------------------------------ SMS (JSON bodies)

    private JsonObject smsEnviar(JsonObject req) {
        String telefone = digitos(texto(req, "phoneNumber"));
        if (telefone.length() < 8) return falha("Número de telefone inválido.");
        String codigo = String.format("%04d", ThreadLocalRandom.current().nextInt(10000));
        codigosSms.put(telefone, codigo);
        return sucesso("Enviamos um código por SMS para " + telefone + ".");
    }

    private JsonObject smsVerificar(JsonObject req) {
        String telefone = digitos(texto(req, "phoneNumber"));
        String codigo = texto(req, "validationCode");
        if (codigo == null || !codigo.trim().equals(codigosSms.get(telefone))) return falha("Código inválido.");
        JsonObject r = sucesso("Telefone verificado.");
        r.addProperty("token", UUID.randomUUID().toString());
        return r;
    }

    // ------------------------------------------------------------------ helpers

    private String novoId() {
        return String.valueOf(proximoId++);
    }

    private static JsonObject ok(JsonElement response) {
        JsonObject r = new JsonObject();
        r.addProperty("success", true);
        r.add("response", response);
        return r;
    }

    private static JsonObject sucesso(String mensagem) {
        JsonObject r = new JsonObject();
        r.addProperty("success", true);
        if (mensagem != null) r.addProperty("message", mensagem);
        return r;
    }

    private static JsonObject falha(String mensagem) {
        JsonObject r = new JsonObject();
        r.addProperty("success", false);
        r.addProperty("message", mensagem);
        return r;
    }

    private static JsonObject objeto(String json) {
        try {
            JsonElement e = json == null ? null : JsonParser.parseString(json);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException ex) {
            return null;
        }
    }

    private static String texto(JsonObject o, String chave) {
        JsonElement e = o == null ? null : o.get(chave);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int inteiro(String s, int padrao) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return padrao;
        }
    }

    private static boolean vazio(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s);
    }

    private static String digitos(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }
}
