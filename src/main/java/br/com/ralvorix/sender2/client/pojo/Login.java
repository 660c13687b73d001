/*
 * Holds a username and password set only by the constructor, with no accessors or setters in this
 * class.
 */
package br.com.ralvorix.sender2.client.pojo;

import java.io.Serializable;

public class Login implements Serializable {

    private static final long serialVersionUID = 1L;

    private String username;
    private String password;

    public Login(String username, String password) {
        this.username = username;
        this.password = password;
    }

}
