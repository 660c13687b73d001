/*
 * Each test starts a Sender2Stub HTTP server at the address from AmbienteUtil, calls
 * Sender2Service against it, and checks the returned Result or the requests the stub accepted into
 * getEnviados. The stub grants a login only for USUARIO with the password passed to iniciarStub,
 * so every success case needs SENHA. @After stops whichever stub is still running.
 */
package br.com.ralvorix.sender2.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import br.com.ralvorix.sender2.client.pojo.EmailRequest;
import br.com.ralvorix.sender2.client.pojo.Result;
import br.com.ralvorix.sender2.client.pojo.SmsRequest;
import br.com.ralvorix.sender2.client.util.AmbienteUtil;
import br.com.ralvorix.sender2.stub.Sender2Stub;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;

/**
 * Testa o Sender2Service contra o stand-in do Sender2, no ambiente DEV.
 */
public class Sender2ServiceTest {

    /**
     * This is the only credential pair the stub accepts, and one test passes a different password
     * to force a refused login.
     */
    private static final String USUARIO = "senderuser";
    private static final String SENHA = "00e4ac9550bd497034f623ac454ffb67300b418c";

    /**
     * JUnit 4 creates a new instance for each test, so every test gets a fresh service and an
     * unset stub field.
     */
    private final Sender2Service service = new Sender2Service();
    private Sender2Stub stub;

    @After
    public void pararStub() {
        if (stub != null) {
            stub.parar();
        }
    }

    private void iniciarStub(String senha) throws IOException {
        stub = new Sender2Stub(USUARIO, senha);
        stub.iniciar();
    }

    /**
     * No remetente is set here. The stub rejects an email without one, so the first test's success
     * depends on the service filling it in.
     */
    private static EmailRequest email() {
        EmailRequest email = new EmailRequest();
        email.setDestinatarios(Arrays.asList("cliente@exemplo.com.br"));
        email.setAssunto("Cadastro");
        email.setCorpo("Olá, ação concluída");
        return email;
    }

    private static SmsRequest sms(String mensagem) {
        SmsRequest sms = new SmsRequest();
        sms.setTelefone("5521988887777");
        sms.setMensagem(mensagem);
        return sms;
    }

    @Test
    public void enviarEmailForaDeProducaoVaiAoDestinatarioDeTeste() throws Exception {
        iniciarStub(SENHA);

        assertTrue(service.enviarEmail(email()).isSuccess());

        // Outside production the service is expected to replace remetente with the default and the
        // recipients with the single test address. It should also prefix the subject with the
        // environment tag and turn accented body characters into HTML entities, for example "ç"
        // into "&ccedil;".
        EmailRequest recebido = (EmailRequest) stub.getEnviados().get(0);
        assertEquals(AmbienteUtil.getEmailRemetenteDefault(), recebido.getRemetente());
        assertEquals(Collections.singletonList(AmbienteUtil.getEmailDestinatarioTeste()), recebido.getDestinatarios());
        assertEquals("[AMBIENTE DEV] - Cadastro", recebido.getAssunto());
        assertEquals("Ol&aacute;, a&ccedil;&atilde;o conclu&iacute;da", recebido.getCorpo());
    }

    @Test
    public void enviarSmsForaDeProducaoVaiAoTelefoneDeTeste() throws Exception {
        iniciarStub(SENHA);

        assertTrue(service.enviarSMS(sms("Seu código é 4821")).isSuccess());

        // The number set by sms() is expected to be swapped for AmbienteUtil's test phone before
        // the request reaches the stub.
        assertEquals(AmbienteUtil.getTelefoneTeste(), ((SmsRequest) stub.getEnviados().get(0)).getTelefone());
    }

    @Test
    public void enviarSmsSemMensagemDevolveOErroDoServidor() throws Exception {
        iniciarStub(SENHA);

        // An empty message makes the stub answer 400 with an errorMessage listing mensagem. The
        // service is expected to return that as a failed Result instead of throwing.
        Result result = service.enviarSMS(sms(""));

        assertFalse(result.isSuccess());
        assertTrue(result.getErrorMessage().contains("mensagem"));
    }

    @Test
    public void endpointIsActiveSoEnquantoOServidorResponde() throws Exception {
        iniciarStub(SENHA);
        assertTrue(service.endpointIsActive());

        // Nulling the field keeps @After from stopping the same server a second time. Afterwards
        // the health check must be false and a send must return null, not throw.
        stub.parar();
        stub = null;

        assertFalse(service.endpointIsActive());
        assertNull(service.enviarSMS(sms("Seu código é 4821")));
    }

    @Test
    public void enviarEmailComLoginRecusadoLancaExcecao() throws Exception {
        // Any password other than SENHA gets a 401 from the stub's login. Unlike the 400 case
        // above, this failure is expected to surface as an exception.
        iniciarStub("outra-senha");

        assertThrows(Exception.class, () -> service.enviarEmail(email()));
    }

}
