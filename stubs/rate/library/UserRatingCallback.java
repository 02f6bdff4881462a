// Stand-in for the rating dialog library's rating callback (SmartRate CallBack_UserRating); not served by any registry.
package rate.library;

public interface UserRatingCallback {
    void userRating(int rating);
}
