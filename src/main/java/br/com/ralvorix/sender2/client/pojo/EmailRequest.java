/*
 * Carries one email to send: sender, recipient list, subject and body, each behind a plain getter
 * and setter pair. Sender2Stub rejects a request whose remetente or destinatarios is null or
 * empty.
 */
package br.com.ralvorix.sender2.client.pojo;

import java.io.Serializable;
import java.util.List;

public class EmailRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String remetente;
    private List<String> destinatarios;
    private String assunto;
    private String corpo;

    public String getRemetente() {
        return remetente;
    }

    public void setRemetente(String remetente) {
        this.remetente = remetente;
    }

    public List<String> getDestinatarios() {
        return destinatarios;
    }

    /**
     * Keeps the caller's list object itself, not a copy, so later changes to that list show
     * through here.
     */
    public void setDestinatarios(List<String> destinatarios) {
        this.destinatarios = destinatarios;
    }

    public String getAssunto() {
        return assunto;
    }

    public void setAssunto(String assunto) {
        this.assunto = assunto;
    }

    public String getCorpo() {
        return corpo;
    }

    public void setCorpo(String corpo) {
        this.corpo = corpo;
    }

}
