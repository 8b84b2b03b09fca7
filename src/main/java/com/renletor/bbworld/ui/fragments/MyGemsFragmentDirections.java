/*
 * Provides the single Navigation action from MyGemsFragment to the home fragment, which can
 * optionally carry bitName and bitID strings under the keys HomeFragmentArgs reads. The factory
 * returns an object with an empty map, and chained setters fill it. getArguments turns the map
 * into a Bundle that always holds both keys, with null for any key left unset. equals, hashCode
 * and toString combine the two values with the fixed action id.
 */
package com.renletor.bbworld.ui.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.renletor.bbworld.R;

import java.util.HashMap;

public class MyGemsFragmentDirections {
  private MyGemsFragmentDirections() {
  }

  @NonNull
  public static ActionMyGemsFragmentToHomeFragment actionMyGemsFragmentToHomeFragment() {
    return new ActionMyGemsFragmentToHomeFragment();
  }

  public static class ActionMyGemsFragmentToHomeFragment implements NavDirections {
    /**
     * Holds only the keys whose setters were called. A setter called with null still adds its key.
     */
    private final HashMap arguments = new HashMap();

    private ActionMyGemsFragmentToHomeFragment() {
    }

    @NonNull
    public ActionMyGemsFragmentToHomeFragment setBitName(@Nullable String bitName) {
      this.arguments.put("bitName", bitName);
      return this;
    }

    @NonNull
    public ActionMyGemsFragmentToHomeFragment setBitID(@Nullable String bitID) {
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
        // Writing null for an unset key keeps the bundle's key set the same whether or not the
        // setter ran.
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
      ActionMyGemsFragmentToHomeFragment that = (ActionMyGemsFragmentToHomeFragment) object;
      // Presence is compared before the value. An action with bitName set to null therefore
      // differs from one where setBitName was never called, although both hash the same.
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
      // Folds bitName, bitID and the action id with the factor 31. With both strings null this
      // gives 31 * 31 * 31 + the action id = 29791 + the id.
      int result = 1;
      result = 31 * result + (getBitName() != null ? getBitName().hashCode() : 0);
      result = 31 * result + (getBitID() != null ? getBitID().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMyGemsFragmentToHomeFragment(actionId=" + getActionId() + "){"
          + "bitName=" + getBitName()
          + ", bitID=" + getBitID()
          + "}";
    }

    @Override
    public int getActionId() {
      // Fixed id of the action this object names; equals, hashCode and toString all include it.
      return R.id.action_myGemsFragment_to_homeFragment;
    }
  }
}
