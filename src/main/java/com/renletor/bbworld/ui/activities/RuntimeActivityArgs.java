/*
 * Holds six navigation arguments in one raw HashMap keyed by their names: the strings bitId,
 * bitName, bitDataLocation and Runtime, and the ints bitType and bitPrice. Instances come from
 * fromBundle, fromSavedStateHandle or Builder.build. Each of these paths ensures every key is
 * present and every string is non-null before the map is used, so the getters can assume all six
 * entries exist. toBundle and toSavedStateHandle write the map back under the same keys, so a
 * round trip reproduces an equal object. equals, hashCode and toString all read through the
 * getters.
 */
package com.renletor.bbworld.ui.activities;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class RuntimeActivityArgs implements NavArgs {
  /**
   * Values are String or boxed Integer; the map is untyped, hence the unchecked suppressions and
   * casts in every accessor.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used only by the two factory methods, which fill the map themselves.
   */
  private RuntimeActivityArgs() {
  }

  @SuppressWarnings("unchecked")
  private RuntimeActivityArgs(HashMap argumentsMap) {
    // Copies the entries, so later setter calls on the Builder that supplied argumentsMap do not
    // reach this instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static RuntimeActivityArgs fromBundle(@NonNull Bundle bundle) {
    RuntimeActivityArgs __result = new RuntimeActivityArgs();
    // Sets the class loader before any read, so values the bundle unparcels resolve against this
    // app's classes.
    bundle.setClassLoader(RuntimeActivityArgs.class.getClassLoader());
    // Keys are checked in a fixed order (bitId, bitName, bitDataLocation, bitType, bitPrice,
    // Runtime) and the first problem throws, so a bundle lacking both bitName and Runtime reports
    // only bitName.
    if (bundle.containsKey("bitId")) {
      String bitId;
      // A key present with a null value is rejected separately from an absent key, with a
      // different message.
      bitId = bundle.getString("bitId");
      if (bitId == null) {
        throw new IllegalArgumentException("Argument \"bitId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("bitId", bitId);
    } else {
      throw new IllegalArgumentException("Required argument \"bitId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("bitName")) {
      String bitName;
      bitName = bundle.getString("bitName");
      if (bitName == null) {
        throw new IllegalArgumentException("Argument \"bitName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("bitName", bitName);
    } else {
      throw new IllegalArgumentException("Required argument \"bitName\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("bitDataLocation")) {
      String bitDataLocation;
      bitDataLocation = bundle.getString("bitDataLocation");
      if (bitDataLocation == null) {
        throw new IllegalArgumentException("Argument \"bitDataLocation\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("bitDataLocation", bitDataLocation);
    } else {
      throw new IllegalArgumentException("Required argument \"bitDataLocation\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("bitType")) {
      int bitType;
      // Only presence is checked for ints; Bundle.getInt yields 0 if the value stored under
      // bitType is not an int.
      bitType = bundle.getInt("bitType");
      __result.arguments.put("bitType", bitType);
    } else {
      throw new IllegalArgumentException("Required argument \"bitType\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("bitPrice")) {
      int bitPrice;
      bitPrice = bundle.getInt("bitPrice");
      __result.arguments.put("bitPrice", bitPrice);
    } else {
      throw new IllegalArgumentException("Required argument \"bitPrice\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("Runtime")) {
      String Runtime;
      Runtime = bundle.getString("Runtime");
      if (Runtime == null) {
        throw new IllegalArgumentException("Argument \"Runtime\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("Runtime", Runtime);
    } else {
      throw new IllegalArgumentException("Required argument \"Runtime\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static RuntimeActivityArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    // Same checks in the same order as fromBundle, but reads from a SavedStateHandle, which needs
    // no class loader setup.
    RuntimeActivityArgs __result = new RuntimeActivityArgs();
    String bitId;
    if (savedStateHandle.contains("bitId")) {
      bitId = savedStateHandle.get("bitId");
      if (bitId == null) {
        throw new IllegalArgumentException("Argument \"bitId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("bitId", bitId);
    } else {
      throw new IllegalArgumentException("Required argument \"bitId\" is missing and does not have an android:defaultValue");
    }
    String bitName;
    if (savedStateHandle.contains("bitName")) {
      bitName = savedStateHandle.get("bitName");
      if (bitName == null) {
        throw new IllegalArgumentException("Argument \"bitName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("bitName", bitName);
    } else {
      throw new IllegalArgumentException("Required argument \"bitName\" is missing and does not have an android:defaultValue");
    }
    String bitDataLocation;
    if (savedStateHandle.contains("bitDataLocation")) {
      bitDataLocation = savedStateHandle.get("bitDataLocation");
      if (bitDataLocation == null) {
        throw new IllegalArgumentException("Argument \"bitDataLocation\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("bitDataLocation", bitDataLocation);
    } else {
      throw new IllegalArgumentException("Required argument \"bitDataLocation\" is missing and does not have an android:defaultValue");
    }
    int bitType;
    if (savedStateHandle.contains("bitType")) {
      // The assignment unboxes, so a null stored under bitType throws NullPointerException and a
      // non-Integer throws ClassCastException, rather than the IllegalArgumentException used for
      // strings.
      bitType = savedStateHandle.get("bitType");
      __result.arguments.put("bitType", bitType);
    } else {
      throw new IllegalArgumentException("Required argument \"bitType\" is missing and does not have an android:defaultValue");
    }
    int bitPrice;
    if (savedStateHandle.contains("bitPrice")) {
      bitPrice = savedStateHandle.get("bitPrice");
      __result.arguments.put("bitPrice", bitPrice);
    } else {
      throw new IllegalArgumentException("Required argument \"bitPrice\" is missing and does not have an android:defaultValue");
    }
    String Runtime;
    if (savedStateHandle.contains("Runtime")) {
      Runtime = savedStateHandle.get("Runtime");
      if (Runtime == null) {
        throw new IllegalArgumentException("Argument \"Runtime\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("Runtime", Runtime);
    } else {
      throw new IllegalArgumentException("Required argument \"Runtime\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getBitId() {
    // Casts without a check; every construction path stores a non-null String under this key.
    return (String) arguments.get("bitId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getBitName() {
    return (String) arguments.get("bitName");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getBitDataLocation() {
    return (String) arguments.get("bitDataLocation");
  }

  @SuppressWarnings("unchecked")
  public int getBitType() {
    // Unboxes the stored Integer; every construction path puts bitType, so the entry is present.
    return (int) arguments.get("bitType");
  }

  @SuppressWarnings("unchecked")
  public int getBitPrice() {
    return (int) arguments.get("bitPrice");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getRuntime() {
    return (String) arguments.get("Runtime");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    // Each key is written only if present; every construction path stores all six, so the bundle
    // always carries all of them and fromBundle(toBundle()) succeeds.
    Bundle __result = new Bundle();
    if (arguments.containsKey("bitId")) {
      String bitId = (String) arguments.get("bitId");
      __result.putString("bitId", bitId);
    }
    if (arguments.containsKey("bitName")) {
      String bitName = (String) arguments.get("bitName");
      __result.putString("bitName", bitName);
    }
    if (arguments.containsKey("bitDataLocation")) {
      String bitDataLocation = (String) arguments.get("bitDataLocation");
      __result.putString("bitDataLocation", bitDataLocation);
    }
    if (arguments.containsKey("bitType")) {
      // Unboxed and stored with putInt, matching the getInt read in fromBundle.
      int bitType = (int) arguments.get("bitType");
      __result.putInt("bitType", bitType);
    }
    if (arguments.containsKey("bitPrice")) {
      int bitPrice = (int) arguments.get("bitPrice");
      __result.putInt("bitPrice", bitPrice);
    }
    if (arguments.containsKey("Runtime")) {
      String Runtime = (String) arguments.get("Runtime");
      __result.putString("Runtime", Runtime);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Builds a fresh handle holding the same six keys that fromSavedStateHandle expects.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("bitId")) {
      String bitId = (String) arguments.get("bitId");
      __result.set("bitId", bitId);
    }
    if (arguments.containsKey("bitName")) {
      String bitName = (String) arguments.get("bitName");
      __result.set("bitName", bitName);
    }
    if (arguments.containsKey("bitDataLocation")) {
      String bitDataLocation = (String) arguments.get("bitDataLocation");
      __result.set("bitDataLocation", bitDataLocation);
    }
    if (arguments.containsKey("bitType")) {
      int bitType = (int) arguments.get("bitType");
      __result.set("bitType", bitType);
    }
    if (arguments.containsKey("bitPrice")) {
      int bitPrice = (int) arguments.get("bitPrice");
      __result.set("bitPrice", bitPrice);
    }
    if (arguments.containsKey("Runtime")) {
      String Runtime = (String) arguments.get("Runtime");
      __result.set("Runtime", Runtime);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    RuntimeActivityArgs that = (RuntimeActivityArgs) object;
    // For each argument, key presence is compared first and then the value: strings by null-aware
    // equals, ints by value.
    if (arguments.containsKey("bitId") != that.arguments.containsKey("bitId")) {
      return false;
    }
    if (getBitId() != null ? !getBitId().equals(that.getBitId()) : that.getBitId() != null) {
      return false;
    }
    if (arguments.containsKey("bitName") != that.arguments.containsKey("bitName")) {
      return false;
    }
    if (getBitName() != null ? !getBitName().equals(that.getBitName()) : that.getBitName() != null) {
      return false;
    }
    if (arguments.containsKey("bitDataLocation") != that.arguments.containsKey("bitDataLocation")) {
      return false;
    }
    if (getBitDataLocation() != null ? !getBitDataLocation().equals(that.getBitDataLocation()) : that.getBitDataLocation() != null) {
      return false;
    }
    if (arguments.containsKey("bitType") != that.arguments.containsKey("bitType")) {
      return false;
    }
    // Ints compare by value after unboxing, unlike the string checks, which use equals.
    if (getBitType() != that.getBitType()) {
      return false;
    }
    if (arguments.containsKey("bitPrice") != that.arguments.containsKey("bitPrice")) {
      return false;
    }
    if (getBitPrice() != that.getBitPrice()) {
      return false;
    }
    if (arguments.containsKey("Runtime") != that.arguments.containsKey("Runtime")) {
      return false;
    }
    if (getRuntime() != null ? !getRuntime().equals(that.getRuntime()) : that.getRuntime() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Combines fields in the same order as equals, multiplying by 31 before each add: after bitId
    // with hash h the result is 31 + h, and the next step gives 31 * (31 + h) plus bitName's hash;
    // int overflow wraps silently.
    int result = 1;
    result = 31 * result + (getBitId() != null ? getBitId().hashCode() : 0);
    result = 31 * result + (getBitName() != null ? getBitName().hashCode() : 0);
    result = 31 * result + (getBitDataLocation() != null ? getBitDataLocation().hashCode() : 0);
    result = 31 * result + getBitType();
    result = 31 * result + getBitPrice();
    result = 31 * result + (getRuntime() != null ? getRuntime().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints every argument through the getters, in the same order they are declared.
    return "RuntimeActivityArgs{"
        + "bitId=" + getBitId()
        + ", bitName=" + getBitName()
        + ", bitDataLocation=" + getBitDataLocation()
        + ", bitType=" + getBitType()
        + ", bitPrice=" + getBitPrice()
        + ", Runtime=" + getRuntime()
        + "}";
  }

  /**
   * Mutable helper for creating or editing an argument set; every setter returns this for
   * chaining, and build copies the map into a new RuntimeActivityArgs.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from an existing instance's entries; because they are copied, edits here leave
     * original unchanged.
     */
    public Builder(RuntimeActivityArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String bitId, @NonNull String bitName, @NonNull String bitDataLocation,
        int bitType, int bitPrice, @NonNull String Runtime) {
      // Checks are interleaved with puts, so a null bitName throws after bitId was stored; the
      // builder is never returned, because the constructor itself fails.
      if (bitId == null) {
        throw new IllegalArgumentException("Argument \"bitId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("bitId", bitId);
      if (bitName == null) {
        throw new IllegalArgumentException("Argument \"bitName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("bitName", bitName);
      if (bitDataLocation == null) {
        throw new IllegalArgumentException("Argument \"bitDataLocation\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("bitDataLocation", bitDataLocation);
      // Ints are autoboxed into the map with no range check, so negative bitType or bitPrice
      // values pass through.
      this.arguments.put("bitType", bitType);
      this.arguments.put("bitPrice", bitPrice);
      if (Runtime == null) {
        throw new IllegalArgumentException("Argument \"Runtime\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("Runtime", Runtime);
    }

    @NonNull
    public RuntimeActivityArgs build() {
      // The constructor copies the map, so one builder can call build repeatedly and later setters
      // do not alter objects already built.
      RuntimeActivityArgs result = new RuntimeActivityArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setBitId(@NonNull String bitId) {
      // Setters apply the same non-null rule as the constructor, which keeps every String in the
      // map non-null.
      if (bitId == null) {
        throw new IllegalArgumentException("Argument \"bitId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("bitId", bitId);
      return this;
    }

    @NonNull
    public Builder setBitName(@NonNull String bitName) {
      if (bitName == null) {
        throw new IllegalArgumentException("Argument \"bitName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("bitName", bitName);
      return this;
    }

    @NonNull
    public Builder setBitDataLocation(@NonNull String bitDataLocation) {
      if (bitDataLocation == null) {
        throw new IllegalArgumentException("Argument \"bitDataLocation\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("bitDataLocation", bitDataLocation);
      return this;
    }

    @NonNull
    public Builder setBitType(int bitType) {
      // Replaces any previous value; ints get no validation.
      this.arguments.put("bitType", bitType);
      return this;
    }

    @NonNull
    public Builder setBitPrice(int bitPrice) {
      this.arguments.put("bitPrice", bitPrice);
      return this;
    }

    @NonNull
    public Builder setRuntime(@NonNull String Runtime) {
      if (Runtime == null) {
        throw new IllegalArgumentException("Argument \"Runtime\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("Runtime", Runtime);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getBitId() {
      // These read the builder's current state; after Builder(original) they return original's
      // values until a setter replaces one.
      return (String) arguments.get("bitId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getBitName() {
      return (String) arguments.get("bitName");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getBitDataLocation() {
      return (String) arguments.get("bitDataLocation");
    }

    @SuppressWarnings("unchecked")
    public int getBitType() {
      // Unboxes like the outer getter; both constructors set this key, so the entry is present.
      return (int) arguments.get("bitType");
    }

    @SuppressWarnings("unchecked")
    public int getBitPrice() {
      return (int) arguments.get("bitPrice");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getRuntime() {
      return (String) arguments.get("Runtime");
    }
  }
}
