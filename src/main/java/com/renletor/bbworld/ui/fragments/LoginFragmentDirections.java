/*
 * Provides the single Navigation action from the login fragment to the home fragment, which can
 * optionally carry bitName and bitID strings. The factory returns an object with an empty map. The
 * setters add entries and return this for chaining. getArguments then writes both keys into a
 * Bundle, using null for any that was never set. The key names match those HomeFragmentArgs reads.
 */
package com.renletor.bbworld.ui.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.renletor.bbworld.R;

import java.util.HashMap;

public class LoginFragmentDirections {
  private LoginFragmentDirections() {
  }

  @NonNull
  public static ActionLoginFragmentToHomeFragment actionLoginFragmentToHomeFragment() {
    return new ActionLoginFragmentToHomeFragment();
  }

  public static class ActionLoginFragmentToHomeFragment implements NavDirections {
    /**
     * Starts empty. A key enters the map only when its setter is called, and null is accepted as a
     * value.
     */
    private final HashMap arguments = new HashMap();

    private ActionLoginFragmentToHomeFragment() {
    }

    @NonNull
    public ActionLoginFragmentToHomeFragment setBitName(@Nullable String bitName) {
      this.arguments.put("bitName", bitName);
      return this;
    }

    @NonNull
    public ActionLoginFragmentToHomeFragment setBitID(@Nullable String bitID) {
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
        // An unset key is still written out as null, so the resulting bundle holds both keys in
        // every case.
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
      ActionLoginFragmentToHomeFragment that = (ActionLoginFragmentToHomeFragment) object;
      // Key presence is compared before the values. An action whose setter was called with null is
      // therefore unequal to one whose setter was never called.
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
      // With neither value set, the strings contribute 0 and the result is 31 * 961 + the action
      // id, that is 29791 plus the id.
      int result = 1;
      result = 31 * result + (getBitName() != null ? getBitName().hashCode() : 0);
      result = 31 * result + (getBitID() != null ? getBitID().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionLoginFragmentToHomeFragment(actionId=" + getActionId() + "){"
          + "bitName=" + getBitName()
          + ", bitID=" + getBitID()
          + "}";
    }

    @Override
    public int getActionId() {
      // Fixed id of the action this object names; equals and hashCode both include it.
      return R.id.action_loginFragment_to_homeFragment;
    }
  }
}
