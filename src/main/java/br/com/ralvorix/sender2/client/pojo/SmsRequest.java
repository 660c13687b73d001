/*
 * Mutable payload for an SMS send, turned into JSON by Gson in callPostAuthenticated; enviarSMS
 * overwrites telefone with the test number outside production.
 */
package br.com.ralvorix.sender2.client.pojo;

import java.io.Serializable;

public class SmsRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Gson uses these field names as the JSON keys, so renaming one changes the payload the
     * service receives.
     */
    private String mensagem;
    private String telefone;
    private String codCadastro;
    private String codDestinatario;

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public String getCodCadastro() {
        return codCadastro;
    }

    public void setCodCadastro(String codCadastro) {
        this.codCadastro = codCadastro;
    }

    public String getCodDestinatario() {
        return codDestinatario;
    }

    public void setCodDestinatario(String codDestinatario) {
        this.codDestinatario = codDestinatario;
    }

    @Override
    public String toString() {
        return "SmsRequest{" + "mensagem=" + mensagem + ", telefone=" + telefone + ", codCadastro=" + codCadastro + ", codDestinatario=" + codDestinatario + '}';
    }

}
