/*
 * Holds the targeting settings of one ad request as public final fields and exposes them through
 * the MediationAdRequest getters. The constructor copies most arguments straight into fields. It
 * then sorts the extras list into two collections: custom targeting flags go into customTargets,
 * and every other entry goes into testDeviceIds. The list and map references are final, but their
 * contents can still be changed.
 */
package unnamed;

import android.location.Location;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ClientRequestConfig implements MediationAdRequest {
    @Nullable
    public final Date birthDate;
    public final int gender;
    public final Set<String> keywords;
    public final Location location;
    public final boolean childDirected;
    public final int maxAdContentRating;
    public final ParcelableConfig tagForUnderAge;
    public final boolean testDevice;
    public final List<String> testDeviceIds;
    /**
     * Filled only by the constructor from extras entries shaped "custom:key:true" or
     * "custom:key:false". A later entry with the same key overwrites an earlier one.
     */
    public final Map<String, Boolean> customTargets = new HashMap();

    public ClientRequestConfig(@Nullable Date date, int genderValue, @Nullable Set<String> keywordSet, @Nullable Location location, boolean isChildDirected, int contentRating, ParcelableConfig tfua, List<String> extras, boolean isTestDevice, int reserved, String tag) {
        this.birthDate = date;
        this.gender = genderValue;
        this.keywords = keywordSet;
        this.location = location;
        this.childDirected = isChildDirected;
        this.maxAdContentRating = contentRating;
        this.tagForUnderAge = tfua;
        this.testDevice = isTestDevice;
        // The field points at this same list, so entries the loop adds below land in testDeviceIds
        // in their original order, duplicates included.
        ArrayList arrayList = new ArrayList();
        this.testDeviceIds = arrayList;
        // A null extras list leaves both testDeviceIds and customTargets empty.
        if (extras != null) {
            for (String entry : extras) {
                // entries of the form "custom:<key>:<true|false>" become custom targets
                if (entry.startsWith("custom:")) {
                    // The limit of 3 keeps any further colons in the value. For example,
                    // "custom:a:b:true" splits into "custom", "a" and "b:true", and that value is
                    // then ignored.
                    String[] parts = entry.split(":", 3);
                    // An entry such as "custom:x" yields only two parts and is dropped entirely;
                    // it is not added to testDeviceIds either.
                    if (parts.length == 3) {
                        // The comparison is case-sensitive, so "custom:video:TRUE" stores nothing.
                        if ("true".equals(parts[2])) {
                            this.customTargets.put(parts[1], true);
                        } else if ("false".equals(parts[2])) {
                            this.customTargets.put(parts[1], false);
                        }
                    }
                } else {
                    arrayList.add(entry);
                }
            }
        }
    }

    @Override
    @Deprecated
    public final Date getBirthDate() {
        return this.birthDate;
    }

    @Override
    @Deprecated
    public final int getGender() {
        return this.gender;
    }

    @Override
    public final Set<String> getKeywords() {
        // Returns the set that was passed to the constructor, which may be null.
        return this.keywords;
    }

    @Override
    public final Location getLocation() {
        // May be null, since the constructor accepts a null location.
        return this.location;
    }

    @Override
    public final boolean isChildDirected() {
        return this.childDirected;
    }

    @Override
    public final int getMaxAdContentRating() {
        return this.maxAdContentRating;
    }

    @Override
    @Deprecated
    public final boolean isTestDevice() {
        return this.testDevice;
    }
}
