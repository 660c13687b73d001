package br.com.ralvorix.sender2.client.util;

import br.com.ralvorix.sender2.client.enums.AmbienteSistemaEnum;

import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reads the environment from process variables and settings from a per-environment ResourceBundle;
 * every getter resolves the bundle again.
 */
public class AmbienteUtil {

    private static final Logger LOGGER = Logger.getLogger(AmbienteUtil.class.getName());

    /**
     * Constantes utilizadas para obter as informações das propriedades.
     */
    private final static String URL_WEB_SERVICE_SENDER2 = "URL_WEB_SERVICE_SENDER2";
    private final static String EMAIL_DESTINATARIO_TESTE = "EMAIL_DESTINATARIO_TESTE";
    private final static String TELEFONE_TESTE = "TELEFONE_TESTE";
    private final static String BK_AMBIENTE = "BK_AMBIENTE";
    private final static String EMAIL_REMETENTE_DEFAULT = "EMAIL_REMETENTE_DEFAULT";

    private AmbienteUtil() {
    }

    /**
     * Obtem o ambiente do backend através da variável de ambiente BK_AMBIENTE.
     *
     * @return ambiente
     */
    public static String getAmbiente() {
        // An unset variable defaults to DEV. The value is used as-is, so it must match the enum
        // name exactly: "prd" is not production.
        String ambiente = System.getenv(BK_AMBIENTE);
        if (ambiente == null) {
            ambiente = AmbienteSistemaEnum.DEV.toString();
            LOGGER.log(Level.FINE, "Propriedade de AMBIENTE não encontrada, será utilizada o ambiente default: {0}", ambiente);
        }

        LOGGER.log(Level.FINEST, "AMBIENTE Atual: {0}", ambiente);
        return ambiente;
    }

    /**
     * Obtem o nome da empresa a ser utilizada para carregar o arquivo de
     * configurações.
     *
     * @return empresa
     */
    public static String getEmpresa() {
        String empresa = System.getenv("EMPRESA");
        if (empresa == null) {
            empresa = "RALVORIX";
        }

        LOGGER.log(Level.FINEST, "EMPRESA Atual: {0}", empresa);
        // Lowercased because it becomes a package segment of the bundle name.
        return empresa.toLowerCase();
    }

    /**
     * Informa se o ambiente é de produção.
     *
     * @return produção
     */
    public static boolean isAmbienteProducao() {
        // Any value other than exactly "PRD", including an unset variable, counts as
        // non-production.
        return AmbienteSistemaEnum.PRD.toString().equals(getAmbiente());
    }

    /**
     * Recupera o ResourceBundle de acordo com o ambiente da APP.
     *
     * @return ResourceBundle
     */
    private static ResourceBundle getPropriedadesAmbiente() {
        // E.g. EMPRESA unset and BK_AMBIENTE=HML loads
        // "br.com.ralvorix.sender.client.ambiente.custom.HML". A missing bundle or key throws
        // MissingResourceException.
        return ResourceBundle.getBundle("br.com." + getEmpresa() + ".sender.client.ambiente.custom." + getAmbiente());
    }

    /**
     * Recupera a url do endpoint do sender2.
     *
     * @return url do webservice do Sender2.
     */
    public static String getUrlEndpointSender2() {
        return getPropriedadesAmbiente().getString(URL_WEB_SERVICE_SENDER2);
    }

    /**
     * Recupera o endereço de email utilizado nos ambientes de homologação.
     *
     * @return email de destino para os ambientes de não produção.
     */
    public static String getEmailDestinatarioTeste() {
        return getPropriedadesAmbiente().getString(EMAIL_DESTINATARIO_TESTE);
    }

    /**
     * Recupera o número de telefone utilizado no envio de SMS nos
     * ambientes de homologação.
     *
     * @return telefone de destino para os ambientes de não produção.
     */
    public static String getTelefoneTeste() {
        return getPropriedadesAmbiente().getString(TELEFONE_TESTE);
    }

    /**
     * Recupera o email do remetente de email.
     *
     * @return email do remetente padrão
     */
    public static String getEmailRemetenteDefault() {
        return getPropriedadesAmbiente().getString(EMAIL_REMETENTE_DEFAULT);
    }

}
