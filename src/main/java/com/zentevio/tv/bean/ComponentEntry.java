/*
 * Wraps one launchable activity with its package, class name and label. It scores how closely a
 * normalized keyword matches the label, which is normalized once at construction.
 */
package com.zentevio.tv.bean;

import android.content.pm.ComponentInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.zentevio.tv.device.TextNormalizer;

public final class ComponentEntry {
    public final String packageName;
    public final String className;
    public final String label;    
    private String normalizedLabel;

    public ComponentEntry(PackageManager packageManager, ComponentInfo ci) {
        packageName = ci.packageName;
        className = ci.name;
        label = ci.loadLabel(packageManager).toString();
        normalizedLabel = TextNormalizer.normalize(label);
    }

    // similarity in [0, 1] derived from the edit distance to the normalized label
    public final float similarity(String normalizedKeyword) {
        float similarity = 0.0f;
        if (normalizedKeyword != null) {
            // The score is (maxLength - cost) / maxLength, where cost is an edit distance with
            // shortcuts. For example, "tv" against "mytv" costs 2 and scores 2/4 = 0.5, and "abcd"
            // against "abce" costs 1 and scores 3/4 = 0.75.
            int maxLength = Math.max(normalizedKeyword.length(), normalizedLabel.length());
            String shorter = normalizedLabel;
            String longer;
            if (normalizedKeyword.length() > shorter.length()) {
                longer = normalizedKeyword;
            } else {
                longer = shorter;
            }
            if (normalizedKeyword.length() <= shorter.length()) {
                shorter = normalizedKeyword;
            }
            int longLength = longer.length();
            int cost = shorter.length();
            if (longLength != 0) {
                // An empty shorter string costs the whole length of the longer one and scores 0.
                // If both strings are empty, the score is 0/0, which is NaN and fails any
                // greater-than test.
                if (cost == 0) {
                    cost = longLength;
                } else if (longer.equals(shorter)) {
                    cost = 0;
                } else if (longLength < cost && shorter.indexOf(longer) != -1) {
                    cost -= longLength;
                } else if (cost >= longLength || longer.indexOf(shorter) == -1) {
                    int[] row = new int[cost + 1];
                    for (int i = 0; i < row.length; i++) {
                        row[i] = i;
                    }
                    for (int i = 1; i <= longLength; i++) {
                        char ch = longer.charAt(i - 1);
                        row[0] = i;
                        // diagonal holds the previous row's value at j - 1, saved in previous
                        // before row[j] is overwritten.
                        int diagonal = i - 1;
                        int j = 1;
                        while (j <= cost) {
                            int substitution = shorter.charAt(j - 1) == ch ? 0 : 1;
                            int previous = row[j];
                            row[j] = Math.min(Math.min(row[j] + 1, row[j - 1] + 1), substitution + diagonal);
                            j++;
                            diagonal = previous;
                        }
                    }
                    cost = row[cost];
                } else {
                    // Here the shorter string occurs inside the longer one, so the cost is just
                    // the number of extra characters.
                    cost = longLength - cost;
                }
            }
            similarity = (float) (maxLength - cost) / maxLength;
            Log.d("voice", normalizedKeyword + " vs " + normalizedLabel + ", cost " + cost
                    + ", similarity " + similarity);
        }
        return similarity;
    }
}
