/*
 * Plain record of a Google account's id, names, picture URL and email. The no-argument constructor
 * is the one Firebase's mapper uses on reads; the other fills all six fields at once.
 */
package co.renlezo.youtubesubscribers.models.databases;

/**
 * The Google account's details under "google_info/&lt;key&gt;" in Firebase.
 */
public class GoogleInfoModel {
    public String id_google;
    public String full_name;
    public String given_name;
    public String family_name;
    public String img_url;
    public String email;

    public GoogleInfoModel() {
    }

    public GoogleInfoModel(String id_google, String full_name, String given_name, String family_name, String img_url, String email) {
        this.id_google = id_google;
        this.full_name = full_name;
        this.given_name = given_name;
        this.family_name = family_name;
        this.img_url = img_url;
        this.email = email;
    }
}
