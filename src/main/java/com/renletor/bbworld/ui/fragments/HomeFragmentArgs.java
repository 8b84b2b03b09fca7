/*
 * Holds the two optional string arguments, bitName and bitID, that the home fragment receives
 * through Navigation, and converts them between a Bundle, a SavedStateHandle and a typed object.
 * fromBundle and fromSavedStateHandle fill a private map with both keys, storing null for any key
 * the source lacks, and the getters cast values back out of that map. toBundle and
 * toSavedStateHandle write both keys out again. The nested Builder keeps its own map, which build
 * copies into a new instance.
 */
package com.renletor.bbworld.ui.fragments;

import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class HomeFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name. A key may be absent or may map to null, and equals treats
   * these two states as different.
   */
  private final HashMap arguments = new HashMap();

  private HomeFragmentArgs() {
  }

  private HomeFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  public static HomeFragmentArgs fromBundle(@NonNull Bundle bundle) {
    HomeFragmentArgs __result = new HomeFragmentArgs();
    // Sets the class loader before any read, so any values unparcelled from the bundle resolve
    // against this app's classes.
    bundle.setClassLoader(HomeFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("bitName")) {
      String bitName;
      bitName = bundle.getString("bitName");
      __result.arguments.put("bitName", bitName);
    } else {
      // A missing key is stored as null rather than left out, so every instance made here holds
      // both keys.
      __result.arguments.put("bitName", null);
    }
    if (bundle.containsKey("bitID")) {
      String bitID;
      bitID = bundle.getString("bitID");
      __result.arguments.put("bitID", bitID);
    } else {
      __result.arguments.put("bitID", null);
    }
    return __result;
  }

  /**
   * The annotation limits this method to API 24 (N) and above; fromBundle has no such limit.
   */
  @NonNull
  @RequiresApi(api = Build.VERSION_CODES.N)
  public static HomeFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    HomeFragmentArgs __result = new HomeFragmentArgs();
    if (savedStateHandle.contains("bitName")) {
      String bitName;
      bitName = savedStateHandle.get("bitName");
      __result.arguments.put("bitName", bitName);
    } else {
      __result.arguments.put("bitName", null);
    }
    if (savedStateHandle.contains("bitID")) {
      String bitID;
      bitID = savedStateHandle.get("bitID");
      __result.arguments.put("bitID", bitID);
    } else {
      __result.arguments.put("bitID", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getBitName() {
    return (String) arguments.get("bitName");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getBitID() {
    return (String) arguments.get("bitID");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // A key can be absent only in an instance built by a Builder whose setter was never called. It
    // is still written as an explicit null, so the result always holds both keys.
    if (arguments.containsKey("bitName")) {
      String bitName = (String) arguments.get("bitName");
      __result.putString("bitName", bitName);
    } else {
      __result.putString("bitName", null);
    }
    if (arguments.containsKey("bitID")) {
      String bitID = (String) arguments.get("bitID");
      __result.putString("bitID", bitID);
    } else {
      __result.putString("bitID", null);
    }
    return __result;
  }

  @NonNull
  @RequiresApi(api = Build.VERSION_CODES.N)
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("bitName")) {
      String bitName = (String) arguments.get("bitName");
      __result.set("bitName", bitName);
    } else {
      __result.set("bitName", null);
    }
    if (arguments.containsKey("bitID")) {
      String bitID = (String) arguments.get("bitID");
      __result.set("bitID", bitID);
    } else {
      __result.set("bitID", null);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    HomeFragmentArgs that = (HomeFragmentArgs) object;
    // Key presence is checked before the value. An instance built with no setters (keys absent) is
    // unequal to one read from an empty bundle (keys mapped to null), even though both have the
    // same hashCode.
    if (arguments.containsKey("bitName") != that.arguments.containsKey("bitName")) {
      return false;
    }
    if (getBitName() != null ? !getBitName().equals(that.getBitName()) : that.getBitName() != null) {
      return false;
    }
    if (arguments.containsKey("bitID") != that.arguments.containsKey("bitID")) {
      return false;
    }
    if (getBitID() != null ? !getBitID().equals(that.getBitID()) : that.getBitID() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds each value in with the factor 31, using 0 for null. With both values null the result
    // is 31 * (31 * 1 + 0) + 0 = 961.
    int result = 1;
    result = 31 * result + (getBitName() != null ? getBitName().hashCode() : 0);
    result = 31 * result + (getBitID() != null ? getBitID().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "HomeFragmentArgs{"
        + "bitName=" + getBitName()
        + ", bitID=" + getBitID()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    public Builder(@NonNull HomeFragmentArgs original) {
      // Copies the original's entries into this builder's own map, so later setter calls leave the
      // original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public HomeFragmentArgs build() {
      // The private constructor copies this map, so setters called after build do not reach the
      // returned instance.
      HomeFragmentArgs result = new HomeFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setBitName(@Nullable String bitName) {
      this.arguments.put("bitName", bitName);
      return this;
    }

    @NonNull
    public Builder setBitID(@Nullable String bitID) {
      this.arguments.put("bitID", bitID);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getBitName() {
      return (String) arguments.get("bitName");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getBitID() {
      return (String) arguments.get("bitID");
    }
  }
}
