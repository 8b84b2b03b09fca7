/*
 * Supplies the Navigation actions that leave the home fragment. The login and gems actions carry
 * no arguments and are wrapped in ActionOnlyNavDirections with a fixed action id. The runtime
 * action carries six arguments in a mutable NavDirections object. Its constructor and setters
 * reject null strings with IllegalArgumentException, store each value in a private map and return
 * this, so calls can be chained. getArguments copies the map into a Bundle with putString or
 * putInt per key. equals, hashCode and toString also fold in the action id.
 */
package com.renletor.bbworld.ui.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.renletor.bbworld.R;

import java.util.HashMap;

public class HomeFragmentDirections {
  private HomeFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionHomeFragmentToLoginFragment() {
    // Only the action id is carried; the returned object's getArguments gives an empty Bundle.
    return new ActionOnlyNavDirections(R.id.action_homeFragment_to_loginFragment);
  }

  @NonNull
  public static ActionHomeFragmentToRuntimeActivity actionHomeFragmentToRuntimeActivity(
      @NonNull String bitId, @NonNull String bitName, @NonNull String bitDataLocation,
      int bitType, int bitPrice, @NonNull String Runtime) {
    return new ActionHomeFragmentToRuntimeActivity(bitId, bitName, bitDataLocation, bitType, bitPrice, Runtime);
  }

  @NonNull
  public static NavDirections actionHomeFragmentToMyGemsFragment() {
    return new ActionOnlyNavDirections(R.id.action_homeFragment_to_myGemsFragment);
  }

  public static class ActionHomeFragmentToRuntimeActivity implements NavDirections {
    /**
     * Maps each argument name to its value. The constructor fills all six keys and no method
     * removes one, so every getter finds its key.
     */
    private final HashMap arguments = new HashMap();

    private ActionHomeFragmentToRuntimeActivity(@NonNull String bitId, @NonNull String bitName,
        @NonNull String bitDataLocation, int bitType, int bitPrice, @NonNull String Runtime) {
      // Each null check runs just before its put, so a null in a later argument throws after
      // earlier keys were stored. The half-filled object is never handed out, because the
      // constructor throws.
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
      // The ints are boxed to Integer in the map and unboxed again by the int casts in the getters
      // and getArguments.
      this.arguments.put("bitType", bitType);
      this.arguments.put("bitPrice", bitPrice);
      if (Runtime == null) {
        throw new IllegalArgumentException("Argument \"Runtime\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("Runtime", Runtime);
    }

    /**
     * Each string setter repeats the constructor's null check, so the string values stay non-null
     * for the object's whole life.
     */
    @NonNull
    public ActionHomeFragmentToRuntimeActivity setBitId(@NonNull String bitId) {
      if (bitId == null) {
        throw new IllegalArgumentException("Argument \"bitId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("bitId", bitId);
      return this;
    }

    @NonNull
    public ActionHomeFragmentToRuntimeActivity setBitName(@NonNull String bitName) {
      if (bitName == null) {
        throw new IllegalArgumentException("Argument \"bitName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("bitName", bitName);
      return this;
    }

    @NonNull
    public ActionHomeFragmentToRuntimeActivity setBitDataLocation(
        @NonNull String bitDataLocation) {
      if (bitDataLocation == null) {
        throw new IllegalArgumentException("Argument \"bitDataLocation\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("bitDataLocation", bitDataLocation);
      return this;
    }

    @NonNull
    public ActionHomeFragmentToRuntimeActivity setBitType(int bitType) {
      this.arguments.put("bitType", bitType);
      return this;
    }

    @NonNull
    public ActionHomeFragmentToRuntimeActivity setBitPrice(int bitPrice) {
      this.arguments.put("bitPrice", bitPrice);
      return this;
    }

    @NonNull
    public ActionHomeFragmentToRuntimeActivity setRuntime(@NonNull String Runtime) {
      if (Runtime == null) {
        throw new IllegalArgumentException("Argument \"Runtime\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("Runtime", Runtime);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Each containsKey check passes here because all six keys are always present. Every value is
      // written under the same key name it has in the map.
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
        // Casting the stored Integer to int unboxes it. The value is never null, because bitType
        // is only ever stored from an int parameter.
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
    public String getBitId() {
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

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionHomeFragmentToRuntimeActivity that = (ActionHomeFragmentToRuntimeActivity) object;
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
      // The int arguments are compared as primitives with !=, not with equals.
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
      // getActionId returns one fixed id for this class, so this check passes whenever the class
      // check above has passed.
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Folds the values in order with the factor 31. Strings add their hashCode, or 0 if null,
      // ints add their own value, and the action id comes last. Two actions holding equal
      // arguments therefore hash alike.
      int result = 1;
      result = 31 * result + (getBitId() != null ? getBitId().hashCode() : 0);
      result = 31 * result + (getBitName() != null ? getBitName().hashCode() : 0);
      result = 31 * result + (getBitDataLocation() != null ? getBitDataLocation().hashCode() : 0);
      result = 31 * result + getBitType();
      result = 31 * result + getBitPrice();
      result = 31 * result + (getRuntime() != null ? getRuntime().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionHomeFragmentToRuntimeActivity(actionId=" + getActionId() + "){"
          + "bitId=" + getBitId()
          + ", bitName=" + getBitName()
          + ", bitDataLocation=" + getBitDataLocation()
          + ", bitType=" + getBitType()
          + ", bitPrice=" + getBitPrice()
          + ", Runtime=" + getRuntime()
          + "}";
    }

    @Override
    public int getActionId() {
      // Names the navigation action that runs when this object is passed to navigate.
      return R.id.action_homeFragment_to_RuntimeActivity;
    }
  }
}
