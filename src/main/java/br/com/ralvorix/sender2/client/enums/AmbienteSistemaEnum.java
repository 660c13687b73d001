/*
 * Deployment environments, whose constant names, not descriptions, are matched against BK_AMBIENTE
 * and used in property bundle names.
 */
package br.com.ralvorix.sender2.client.enums;

public enum AmbienteSistemaEnum {

    PRD("Produção"),
    HML("Homologação"),
    TST("Teste"),
    DEV("Desenvolvimento");

    private final String descricao;

    AmbienteSistemaEnum(String descricao) {
        this.descricao = descricao;
    }

    public String getValor() {
        return descricao;
    }

}
