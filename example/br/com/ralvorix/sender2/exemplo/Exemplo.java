/*
 * Demo program: asks Sender2Service whether the endpoint is up, then sends one email and one SMS,
 * and prints what each send returned. The email recipients come from a single string split by
 * Sender2Utils.transformEmailToList.
 */
package br.com.ralvorix.sender2.exemplo;

import br.com.ralvorix.sender2.client.Sender2Service;
import br.com.ralvorix.sender2.client.pojo.EmailRequest;
import br.com.ralvorix.sender2.client.pojo.Result;
import br.com.ralvorix.sender2.client.pojo.SmsRequest;
import br.com.ralvorix.sender2.client.util.Sender2Utils;

/**
 * Exemplo de uso da biblioteca: verifica o Sender2, envia um email e um SMS.
 * Argumentos opcionais: destinatários do email e telefone do SMS.
 */
public class Exemplo {

    public static void main(String[] args) throws Exception {
        // Both arguments are optional. args[0] may use any separator that transformEmailToList
        // accepts, so the default splits on ';' into two addresses, and args[1] replaces the
        // default phone number.
        String destinatarios = args.length > 0 ? args[0] : "cliente@exemplo.com.br; financeiro@exemplo.com.br";
        String telefone = args.length > 1 ? args[1] : "5521988887777";

        Sender2Service service = new Sender2Service();
        // The result is only printed, so both sends below still run when the endpoint reports
        // false.
        System.out.println("Sender2 ativo: " + service.endpointIsActive());

        EmailRequest email = new EmailRequest();
        // No remetente is set here, so any sender on the outgoing request must be filled in by the
        // service.
        email.setDestinatarios(Sender2Utils.transformEmailToList(destinatarios));
        email.setAssunto("Confirmação de cadastro");
        email.setCorpo("Olá! Seu cadastro foi concluído com êxito.");
        imprimir("Email", service.enviarEmail(email));

        SmsRequest sms = new SmsRequest();
        sms.setTelefone(telefone);
        sms.setMensagem("Seu código de verificação é 4821");
        imprimir("SMS", service.enviarSMS(sms));
    }

    /**
     * A send returns null when the server does not answer, as Sender2ServiceTest expects. That
     * case is printed as a message instead of being dereferenced.
     */
    private static void imprimir(String tipo, Result result) {
        if (result == null) {
            System.out.println(tipo + ": sem resposta do Sender2");
        } else {
            System.out.println(tipo + ": success=" + result.isSuccess() + ", errorMessage=" + result.getErrorMessage());
        }
    }

}
