/*
 * Stand-in do servidor Sender2: o servidor de mensagens é do fabricante e não está disponível
 * nesta máquina. Este servidor faz a parte dele para a biblioteca: login com token, healthcheck
 * e recebimento de emails e SMS, recusando o que vem sem token ou sem um campo obrigatório.
 * Nada é enviado de fato: o que é aceito fica na lista getEnviados() e é impresso na saída.
 */
package br.com.ralvorix.sender2.stub;

import br.com.ralvorix.sender2.client.pojo.EmailRequest;
import br.com.ralvorix.sender2.client.pojo.SmsRequest;
import br.com.ralvorix.sender2.client.util.AmbienteUtil;
import br.com.ralvorix.sender2.client.util.Sender2Utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

public class Sender2Stub {

    private static final Logger LOGGER = Logger.getLogger(Sender2Stub.class.getName());
    private static final String BEARER = "Bearer ";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final List<Object> enviados = new CopyOnWriteArrayList<>();
    private final String usuario;
    private final String senha;
    private HttpServer servidor;

    public Sender2Stub(String usuario, String senha) {
        this.usuario = usuario;
        this.senha = senha;
    }

    /**
     * Inicia o stand-in na porta e no caminho de URL_WEB_SERVICE_SENDER2, em localhost.
     *
     * @param args usuário e senha aceitos no login
     * @throws IOException erro ao abrir a porta
     */
    public static void main(String[] args) throws IOException {
        new Sender2Stub(args[0], args[1]).iniciar();
    }

    public void iniciar() throws IOException {
        URI uri = URI.create(AmbienteUtil.getUrlEndpointSender2());
        String base = uri.getPath();
        servidor = HttpServer.create(new InetSocketAddress("localhost", uri.getPort()), 0);
        servidor.createContext(base + "login", this::login);
        servidor.createContext(base + "actuator/health", t -> responder(t, 200, "{\"status\":\"UP\"}"));
        servidor.createContext(base + "email/enviar", t -> enviar(t, EmailRequest.class));
        servidor.createContext(base + "sms/enviar", t -> enviar(t, SmsRequest.class));
        servidor.start();
        LOGGER.info("Stand-in do Sender2 ouvindo em " + uri);
    }

    public void parar() {
        servidor.stop(0);
    }

    public List<Object> getEnviados() {
        return enviados;
    }

    private void login(HttpExchange troca) throws IOException {
        JsonObject login = gson.fromJson(ler(troca), JsonObject.class);
        if (login != null && login.has("username") && login.has("password")
                && usuario.equals(login.get("username").getAsString())
                && senha.equals(login.get("password").getAsString())) {
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            troca.getResponseHeaders().add("Authorization", BEARER + token);
            responder(troca, 200, "");
        } else {
            LOGGER.info("Login recusado");
            responder(troca, 401, "");
        }
    }

    private void enviar(HttpExchange troca, Class<?> tipo) throws IOException {
        String autorizacao = troca.getRequestHeaders().getFirst("Authorization");
        if (autorizacao == null || !autorizacao.startsWith(BEARER)
                || !tokens.contains(autorizacao.substring(BEARER.length()))) {
            responder(troca, 401, "");
            return;
        }
        Object pedido = gson.fromJson(ler(troca), tipo);
        List<String> faltando = camposFaltando(pedido);
        JsonObject result = new JsonObject();
        result.addProperty("success", faltando.isEmpty());
        if (faltando.isEmpty()) {
            enviados.add(pedido);
            System.out.println("Enviado " + tipo.getSimpleName() + ": " + gson.toJson(pedido));
            responder(troca, 200, result.toString());
        } else {
            result.addProperty("errorMessage", "Campos obrigatórios ausentes: " + String.join(", ", faltando));
            responder(troca, 400, result.toString());
        }
    }

    private static List<String> camposFaltando(Object pedido) {
        List<String> faltando = new ArrayList<>();
        if (pedido instanceof EmailRequest) {
            EmailRequest email = (EmailRequest) pedido;
            if (Sender2Utils.isEmptyOrNull(email.getRemetente())) {
                faltando.add("remetente");
            }
            if (Sender2Utils.isEmptyOrNull(email.getDestinatarios())) {
                faltando.add("destinatarios");
            }
        } else {
            SmsRequest sms = (SmsRequest) pedido;
            if (Sender2Utils.isEmptyOrNull(sms.getTelefone())) {
                faltando.add("telefone");
            }
            if (Sender2Utils.isEmptyOrNull(sms.getMensagem())) {
                faltando.add("mensagem");
            }
        }
        return faltando;
    }

    private static String ler(HttpExchange troca) throws IOException {
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        try (InputStream entrada = troca.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int lidos; (lidos = entrada.read(buffer)) != -1; ) {
                saida.write(buffer, 0, lidos);
            }
        }
        return new String(saida.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void responder(HttpExchange troca, int status, String corpo) throws IOException {
        byte[] bytes = corpo.getBytes(StandardCharsets.UTF_8);
        troca.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        troca.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream saida = troca.getResponseBody()) {
            saida.write(bytes);
        }
    }

}
