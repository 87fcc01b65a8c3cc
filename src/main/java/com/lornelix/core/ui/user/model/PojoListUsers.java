/*
 * Turns a JSON array of rows into a list of user records, where each row is itself a positional
 * JSON array. The outer constructor walks the rows in order and wraps each one in an inner
 * PojoListUser. That record reads its fields by index through the base class getters: id, first
 * name, last name and email at 0 to 3, a permissions string list at 4, and last login at 5.
 */
package com.lornelix.core.ui.user.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;

public class PojoListUsers extends Pojo_Base_JsonArray {

    public List<PojoListUser> users = new ArrayList<>();


    /**
     * Takes the given list as is and never sets the base jsonArray, so that field stays unset on
     * instances built this way.
     */
    public PojoListUsers(List<PojoListUser> users) {
        this.users = users;
    }

    /**
     * super stores the array first, then the users field initializer runs, and only then does the
     * loop append one PojoListUser per element, keeping the source index order.
     */
    public PojoListUsers(JSONArray jArray) {
        super(jArray);
        for (int i = 0; i < jArray.length(); i++) {

            JSONArray data = null;
            try {
                data = jArray.getJSONArray(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PojoListUser pojoListUser = new PojoListUser(data);
            users.add(pojoListUser);
        }
    }

    public class PojoListUser extends Pojo_Base_JsonArray {

        /**
         * Field initializers run after super(jsonArray) has stored the row, so these getters read
         * the new row; an entry that can't be read gives "" (or an empty list at index 4) instead
         * of an exception.
         */
        public String id = getString(0);
        public String first_name = getString(1);
        public String last_name = getString(2);
        public String email = getString(3);
        public List<String> permissions = getStringList(4);
        public String last_login = getString(5);

        public PojoListUser(JSONArray jsonArray) {
            super(jsonArray);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            PojoListUser that = (PojoListUser) o;
            // Compares the six parsed fields rather than the underlying arrays, so rows that
            // differ only in extra trailing entries count as equal.
            return Objects.equals(id, that.id) &&
                    Objects.equals(first_name, that.first_name) &&
                    Objects.equals(last_name, that.last_name) &&
                    Objects.equals(email, that.email) &&
                    Objects.equals(permissions, that.permissions) &&
                    Objects.equals(last_login, that.last_login);
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, first_name, last_name, email, permissions, last_login);
        }
    }
}
