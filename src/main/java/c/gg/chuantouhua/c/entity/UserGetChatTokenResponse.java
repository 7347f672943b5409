/*
 * Response carrying the token used to open a chat connection, read through its single getter.
 */
package c.gg.chuantouhua.c.entity;

public class UserGetChatTokenResponse extends BaseEntity {
    private String token;

    public String getToken() {
        return token;
    }
}
