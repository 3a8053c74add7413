// Stand-in for AdMob's reward: the project reads nothing from it.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
