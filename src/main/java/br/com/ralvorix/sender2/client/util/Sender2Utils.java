package br.com.ralvorix.sender2.client.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Static helpers only; the private constructor prevents instances.
 */
public class Sender2Utils {

    /**
     * Keys are one-character strings because escapeHtml looks up one char at a time. "<", ">", "&"
     * and quotes are not mapped, so markup in the input passes through unchanged.
     */
    private static final Map<String, String> specialCharactersMap;
    static {
        Map<String, String> specialCharacters = new HashMap<>();
        specialCharacters.put("–", "&ndash;");
        specialCharacters.put("—", "&mdash;");
        specialCharacters.put("¡", "&iexcl;");
        specialCharacters.put("¢", "&cent;");
        specialCharacters.put("£", "&pound;");
        specialCharacters.put("¤", "&curren;");
        specialCharacters.put("¥", "&yen;");
        specialCharacters.put("¦", "&brvbar;");
        specialCharacters.put("§", "&sect;");
        specialCharacters.put("¨", "&uml;");
        specialCharacters.put("©", "&copy;");
        specialCharacters.put("ª", "&ordf;");
        specialCharacters.put("«", "&laquo;");
        specialCharacters.put("¬", "&not;");
        specialCharacters.put("®", "&reg;");
        specialCharacters.put("¯", "&macr;");
        specialCharacters.put("°", "&deg;");
        specialCharacters.put("±", "&plusmn;");
        specialCharacters.put("²", "&sup2;");
        specialCharacters.put("³", "&sup3;");
        specialCharacters.put("´", "&acute;");
        specialCharacters.put("µ", "&micro;");
        specialCharacters.put("¶", "&para;");
        specialCharacters.put("·", "&middot;");
        specialCharacters.put("¸", "&cedil;");
        specialCharacters.put("¹", "&sup1;");
        specialCharacters.put("º", "&ordm;");
        specialCharacters.put("»", "&raquo;");
        specialCharacters.put("¼", "&frac14;");
        specialCharacters.put("½", "&frac12;");
        specialCharacters.put("¾", "&frac34;");
        specialCharacters.put("¿", "&iquest;");
        specialCharacters.put("À", "&Agrave;");
        specialCharacters.put("Á", "&Aacute;");
        specialCharacters.put("Â", "&Acirc;");
        specialCharacters.put("Ã", "&Atilde;");
        specialCharacters.put("Ä", "&Auml;");
        specialCharacters.put("Å", "&Aring;");
        specialCharacters.put("Æ", "&AElig;");
        specialCharacters.put("Ç", "&Ccedil;");
        specialCharacters.put("È", "&Egrave;");
        specialCharacters.put("É", "&Eacute;");
        specialCharacters.put("Ê", "&Ecirc;");
        specialCharacters.put("Ë", "&Euml;");
        specialCharacters.put("Ì", "&Igrave;");
        specialCharacters.put("Í", "&Iacute;");
        specialCharacters.put("Î", "&Icirc;");
        specialCharacters.put("Ï", "&Iuml;");
        specialCharacters.put("Ð", "&ETH;");
        specialCharacters.put("Ñ", "&Ntilde;");
        specialCharacters.put("Ò", "&Ograve;");
        specialCharacters.put("Ó", "&Oacute;");
        specialCharacters.put("Ô", "&Ocirc;");
        specialCharacters.put("Õ", "&Otilde;");
        specialCharacters.put("Ö", "&Ouml;");
        specialCharacters.put("×", "&times;");
        specialCharacters.put("Ø", "&Oslash;");
        specialCharacters.put("Ù", "&Ugrave;");
        specialCharacters.put("Ú", "&Uacute;");
        specialCharacters.put("Û", "&Ucirc;");
        specialCharacters.put("Ü", "&Uuml;");
        specialCharacters.put("Ý", "&Yacute;");
        specialCharacters.put("Þ", "&THORN;");
        specialCharacters.put("ß", "&szlig;");
        specialCharacters.put("à", "&agrave;");
        specialCharacters.put("á", "&aacute;");
        specialCharacters.put("â", "&acirc;");
        specialCharacters.put("ã", "&atilde;");
        specialCharacters.put("ä", "&auml;");
        specialCharacters.put("å", "&aring;");
        specialCharacters.put("æ", "&aelig;");
        specialCharacters.put("ç", "&ccedil;");
        specialCharacters.put("è", "&egrave;");
        specialCharacters.put("é", "&eacute;");
        specialCharacters.put("ê", "&ecirc;");
        specialCharacters.put("ë", "&euml;");
        specialCharacters.put("ì", "&igrave;");
        specialCharacters.put("í", "&iacute;");
        specialCharacters.put("î", "&icirc;");
        specialCharacters.put("ï", "&iuml;");
        specialCharacters.put("ð", "&eth;");
        specialCharacters.put("ñ", "&ntilde;");
        specialCharacters.put("ò", "&ograve;");
        specialCharacters.put("ó", "&oacute;");
        specialCharacters.put("ô", "&ocirc;");
        specialCharacters.put("õ", "&otilde;");
        specialCharacters.put("ö", "&ouml;");
        specialCharacters.put("÷", "&divide;");
        specialCharacters.put("ø", "&oslash;");
        specialCharacters.put("ù", "&ugrave;");
        specialCharacters.put("ú", "&uacute;");
        specialCharacters.put("û", "&ucirc;");
        specialCharacters.put("ü", "&uuml;");
        specialCharacters.put("ý", "&yacute;");
        specialCharacters.put("þ", "&thorn;");
        specialCharacters.put("ÿ", "&yuml;");
        // Wrapped read-only so the table cannot be changed after class initialisation.
        specialCharactersMap = Collections.unmodifiableMap(specialCharacters);
    }

    private Sender2Utils() {
    }

    /**
     * Verifica se o objeto passado como parametro é nulo ou está vázio.
     *
     * @param param objeto a ser verificado
     * @return true caso seja nulo ou esteja vazio e false caso contrario
     */
    public static boolean isEmptyOrNull(String param) {
        return param == null || param.isEmpty();
    }

    /**
     * Verifica se o objeto passado como parametro é nulo ou está vázio.
     *
     * @param param objeto a ser verificado
     * @return true caso seja nulo ou esteja vazio e false caso contrario
     */
    public static boolean isEmptyOrNull(List param) {
        return param == null || param.isEmpty();
    }

    /**
     * Verifica se o objeto passado como parametro é nulo ou está vázio.
     *
     * @param param objeto a ser verificado
     * @return true caso seja nulo ou esteja vazio e false caso contrario
     */
    public static boolean isEmptyOrNull(Map param) {
        return param == null || param.isEmpty();
    }

    /**
     * Methodo responsavel por converter caracteres especiais para HTML.
     *
     * @param value string a ser convertida
     * @return string convertida
     */
    public static String escapeHtml(String value) {
        // A null value throws NullPointerException. length() is read again on each pass because
        // value grows. The first hit of a character replaces all its occurrences. Later indices
        // then walk through the inserted entities, which are plain ASCII and never match again.
        // Example: "ção" becomes "c&ccedil;&atilde;o".
        for (int i = 0; i < value.length(); i++) {
            String atual = String.valueOf(value.charAt(i));
            if (specialCharactersMap.containsKey(atual)) {
                // replaceAll treats the key as a regex and the entity as a replacement string. No
                // mapped character or entity contains regex metacharacters, "$" or "\".
                value = value.replaceAll(atual, specialCharactersMap.get(atual));
            }
        }
        return value;
    }

    /**
     * Methodo responsavel por converter para uma lista de emails.
     *
     * @param email a ser convertido em uma lista de emails
     * @return lista de emails
     */
    public static List<String> transformEmailToList(String email) {
        // LinkedHashSet keeps first-seen order and drops duplicate addresses.
        Set<String> emailsSet = new LinkedHashSet<>();
        email = email.trim().replaceAll(" - ", ";");
        email = email.trim().replaceAll("\\s+", "");
        // Separators are ";", ":", ",", "/" and "\".
        String[] split = email.split(";|:|,|/|\\\\");
        emailsSet.addAll(Arrays.asList(split));
        // Drops the empty tokens produced by adjacent, leading or trailing separators.
        emailsSet.removeAll(Arrays.asList("", null));
        return new ArrayList<>(emailsSet);
    }
}
