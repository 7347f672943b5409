/*
 * Response carrying the token needed before uploading a file, read through its single getter.
 */
package c.gg.chuantouhua.c.entity;

public class UserGetUploadTokenResponse extends BaseEntity {
    private String token;

    public String getToken() {
        return token;
    }
}
