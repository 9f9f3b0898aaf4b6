package hana.nihongorensyulib.team.interfaces;

/**
 * The host of the question pages: it shows the score and the interstitial ad.
 */
public interface OnCallbackFragment {
    void updateMojiGoiScore(int totalScore, int correctScore, int wrongScore, int animType);

    void showInterstitialAds();
}
