// Stand-in for Google's ads SDK: the error an ad load reports.
package com.google.android.gms.ads;

public class LoadAdError {
}
