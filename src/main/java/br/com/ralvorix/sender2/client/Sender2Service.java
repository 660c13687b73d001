/*
 * Sends email and SMS through the Sender2 REST service and checks that service's health.
 * enviarEmail and enviarSMS first adjust the request for the current environment. They then pass
 * it to callPostAuthenticated, which calls getToken to log in and get an Authorization value,
 * posts the payload as JSON and parses the reply with Gson. Every HTTP call builds its own
 * OkHttpClient with ten-minute connect, write and read timeouts. Each URL is the configured base
 * from AmbienteUtil.getUrlEndpointSender2 with a relative path appended directly, with no
 * separator added, and the class keeps no state between calls.
 */
package br.com.ralvorix.sender2.client;

import br.com.ralvorix.sender2.client.pojo.EmailRequest;
import br.com.ralvorix.sender2.client.pojo.Login;
import br.com.ralvorix.sender2.client.pojo.Result;
import br.com.ralvorix.sender2.client.pojo.SmsRequest;
import br.com.ralvorix.sender2.client.util.AmbienteUtil;
import br.com.ralvorix.sender2.client.util.Sender2Utils;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Sender2Service {

    /**
     * Used both to read the token from the login reply and to send it on authenticated calls.
     */
    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String APPLICATION_JSON = "application/json";

    private static final Logger LOGGER = Logger.getLogger(Sender2Service.class.getName());

    /**
     * Envia o email.
     *
     * @param emailRequest pojo contendo as informações do email
     * @return objeto result
     * @throws Exception erro ao enviar o email
     */
    public Result enviarEmail(EmailRequest emailRequest) throws Exception {
        LOGGER.log(Level.INFO, "Enviando email!");
        Result result = null;

        // An empty or null sender falls back to the default sender read from the environment's
        // property bundle.
        if (Sender2Utils.isEmptyOrNull(emailRequest.getRemetente())) {
            emailRequest.setRemetente(AmbienteUtil.getEmailRemetenteDefault());
        }

        // Any environment other than PRD, including an unset BK_AMBIENTE that defaults to DEV,
        // redirects all recipients to the single test address and tags the subject, so with HML
        // the subject "Fatura" becomes "[AMBIENTE HML] - Fatura".
        if (!AmbienteUtil.isAmbienteProducao()) {
            emailRequest.setDestinatarios(Arrays.asList(AmbienteUtil.getEmailDestinatarioTeste()));
            emailRequest.setAssunto("[AMBIENTE " + AmbienteUtil.getAmbiente() + "] - " + emailRequest.getAssunto());
        }

        // Accented and other listed characters become HTML named entities, so "ção" becomes
        // "&ccedil;&atilde;o"; the body must be non-null because escapeHtml calls length() on it.
        emailRequest.setCorpo(Sender2Utils.escapeHtml(emailRequest.getCorpo()));

        try {
            // A null result means callPostAuthenticated hit an IOException; in that case nothing
            // more is logged and null is returned to the caller.
            result = callPostAuthenticated("email/enviar", emailRequest, Result.class);
            if (result != null) {
                if (result.isSuccess()) {
                    LOGGER.info("Email enviado com sucesso!");
                } else {
                    LOGGER.info("Erro ao enviar o email: " + result.getErrorMessage());
                }
            }

            return result;
        } catch (Exception e) {
            // callPostAuthenticated catches IOException itself, so what reaches here is unchecked,
            // such as a Gson parse failure, and it is rethrown wrapped in a checked Exception.
            LOGGER.log(Level.SEVERE, "Erro ao enviar o email: " + e.getMessage(), e);
            throw new Exception(e);
        }
    }

    /**
     * Envia o SMS.
     *
     * @param smsRequest pojo SmsRequest
     * @return objeto result
     * @throws Exception erro ao enviar o SMS
     */
    public Result enviarSMS(SmsRequest smsRequest) throws Exception {
        Result result = null;
        LOGGER.log(Level.INFO, "Enviando SMS!");

        // Outside production only the phone number is replaced by the test number; the message and
        // codes are sent unchanged.
        if (!AmbienteUtil.isAmbienteProducao()) {
            smsRequest.setTelefone(AmbienteUtil.getTelefoneTeste());
        }

        try {
            result = callPostAuthenticated("sms/enviar", smsRequest, Result.class);

            if (result != null) {
                if (result.isSuccess()) {
                    LOGGER.info("SMS enviado com sucesso!");
                } else {
                    LOGGER.info("Erro ao enviar o SMS: " + result.getErrorMessage());
                }
            }

            return result;
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, "Erro ao enviar o SMS: " + ex.getMessage(), ex);
            throw new Exception(ex);
        }
    }

    /**
     * Methodo resposavel por obter o token para chamadas autenticadas.
     *
     * @return token
     */
    private String getToken() {
        // Stays empty if login fails with an IOException; it becomes null if the reply lacks the
        // Authorization header.
        String token = "";
        try {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.MINUTES)
                    .writeTimeout(10, TimeUnit.MINUTES)
                    .readTimeout(10, TimeUnit.MINUTES)
                    .build();

            MediaType mediaType = MediaType.parse(APPLICATION_JSON);
            Gson gson = new Gson();
            // The login credentials are two fixed Base64 values decoded with the platform default
            // charset.
            String json = gson.toJson(new Login(
                    new String(Base64.getDecoder().decode("c2VuZGVydXNlcg==")),
                    new String(Base64.getDecoder().decode("MDBlNGFjOTU1MGJkNDk3MDM0ZjYyM2FjNDU0ZmZiNjczMDBiNDE4Yw=="))
            ));
            RequestBody body = RequestBody.create(mediaType, json);
            Request request = new Request.Builder()
                    .url(AmbienteUtil.getUrlEndpointSender2() + "login")
                    .post(body)
                    .addHeader("Content-Type", APPLICATION_JSON)
                    .addHeader("cache-control", "no-cache")
                    .build();

            // Only the Authorization response header is read; try-with-resources closes the
            // response.
            try (Response response = client.newCall(request).execute()) {
                token = response.header(HEADER_AUTHORIZATION);
            }
        } catch (IOException ex) {
            LOGGER.log(Level.SEVERE, "Erro ao realizar login no Sender2", ex);
        }
        return token;
    }

    /**
     * Verifica se o endpoint do Sender2 esta ativo.
     *
     * @return true caso esteje ativo e false caso contrario
     */
    public boolean endpointIsActive() {
        // Stays false unless a response arrives; connection or I/O errors are logged and also give
        // false.
        boolean active = false;
        try {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.MINUTES)
                    .writeTimeout(10, TimeUnit.MINUTES)
                    .readTimeout(10, TimeUnit.MINUTES)
                    .build();

            Request request = new Request.Builder()
                    .url(AmbienteUtil.getUrlEndpointSender2() + "actuator/health")
                    .get()
                    .addHeader("Content-Type", APPLICATION_JSON)
                    .addHeader("cache-control", "no-cache")
                    .build();

            try (Response response = client.newCall(request).execute()) {
                // True for HTTP status 200 to 299.
                active = response.isSuccessful();
            }
        } catch (IOException ex) {
            LOGGER.log(Level.SEVERE, "Erro ao realizar healthcheck no Sender2", ex);
        }
        return active;
    }


    /**
     * Executa a chamada REST POST autenticada e converte a resposta.
     *
     * @param path    endpoint
     * @param payload objeto a ser enviado
     * @param responseType tipo da resposta
     * @return resposta convertida ou null em caso de erro de comunicacao
     */
    private <T> T callPostAuthenticated(String path, Object payload, Class<T> responseType) {
        try {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.MINUTES)
                    .writeTimeout(10, TimeUnit.MINUTES)
                    .readTimeout(10, TimeUnit.MINUTES)
                    .build();

            MediaType mediaType = MediaType.parse(APPLICATION_JSON);
            Gson gson = new Gson();
            String json = gson.toJson(payload);
            RequestBody body = RequestBody.create(mediaType, json);
            // A fresh token is fetched for every call, so each send makes two HTTP round trips:
            // the login, then the actual post.
            Request request = new Request.Builder()
                    .url(AmbienteUtil.getUrlEndpointSender2() + path)
                    .post(body)
                    .addHeader("Content-Type", APPLICATION_JSON)
                    .addHeader("cache-control", "no-cache")
                    .addHeader(HEADER_AUTHORIZATION, getToken())
                    .build();
            Response response = client.newCall(request).execute();
            // The body is parsed into responseType whatever the HTTP status, so an error reply is
            // parsed the same way as a success reply.
            return gson.fromJson(response.body().string(), responseType);
        } catch (IOException ex) {
            LOGGER.log(Level.SEVERE, "Erro ao executar chamada REST", ex);
        }
        // Reached only after an IOException.
        return null;
    }

}
