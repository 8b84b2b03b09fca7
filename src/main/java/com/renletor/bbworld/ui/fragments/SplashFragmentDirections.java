/*
 * Supplies the two Navigation actions that leave the splash fragment. The login action carries no
 * arguments and is an ActionOnlyNavDirections holding just its action id. The home action is a
 * mutable NavDirections whose chained setters record optional bitName and bitID strings in a
 * private map. Its getArguments turns the map into a Bundle that always holds both keys, under the
 * names HomeFragmentArgs reads. Its equals, hashCode and toString combine those values with the
 * fixed action id.
 */
package com.renletor.bbworld.ui.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.renletor.bbworld.R;

import java.util.HashMap;

public class SplashFragmentDirections {
  private SplashFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionSplashFragmentToLoginFragment() {
    // Only the action id is carried, so the destination receives an empty Bundle of arguments.
    return new ActionOnlyNavDirections(R.id.action_splashFragment_to_loginFragment);
  }

  @NonNull
  public static ActionSplashFragmentToHomeFragment actionSplashFragmentToHomeFragment() {
    // The returned action starts with no arguments set; callers chain setBitName and setBitID on
    // it before navigating.
    return new ActionSplashFragmentToHomeFragment();
  }

  public static class ActionSplashFragmentToHomeFragment implements NavDirections {
    /**
     * A key is present only after its setter has run, and null is an accepted value.
     */
    private final HashMap arguments = new HashMap();

    private ActionSplashFragmentToHomeFragment() {
    }

    @NonNull
    public ActionSplashFragmentToHomeFragment setBitName(@Nullable String bitName) {
      this.arguments.put("bitName", bitName);
      return this;
    }

    @NonNull
    public ActionSplashFragmentToHomeFragment setBitID(@Nullable String bitID) {
      this.arguments.put("bitID", bitID);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("bitName")) {
        String bitName = (String) arguments.get("bitName");
        __result.putString("bitName", bitName);
      } else {
        // An unset key is still written as null, so the destination's bundle contains both keys
        // whichever setters ran.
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

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSplashFragmentToHomeFragment that = (ActionSplashFragmentToHomeFragment) object;
      // Key presence is compared before each value. An action with a setter called with null is
      // unequal to one whose setter was never called, even though their hash codes match.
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
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Starts at 1 and folds in bitName, bitID and then the action id with the factor 31. With
      // both strings null the result is 31 * 961 + the action id, that is 29791 plus the id.
      int result = 1;
      result = 31 * result + (getBitName() != null ? getBitName().hashCode() : 0);
      result = 31 * result + (getBitID() != null ? getBitID().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSplashFragmentToHomeFragment(actionId=" + getActionId() + "){"
          + "bitName=" + getBitName()
          + ", bitID=" + getBitID()
          + "}";
    }

    @Override
    public int getActionId() {
      // Fixed id of the action this object names; equals, hashCode and toString all use it.
      return R.id.action_splashFragment_to_homeFragment;
    }
  }
}
