/*
 * Serves search suggestions: query turns the typed text into three case variants, matches them
 * against contact data rows and against CallDatabase.searchSuggestions, and returns at most ten
 * rows in a MatrixCursor. Contacts come first, one row per contact, and call-database suggestions
 * fill the remaining rows. Only query and getType do work; insert, delete and update throw
 * UnsupportedOperationException, and onCreate has no setup.
 */
package com.galmevia.android.callloglocation;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.CallDatabase;

public class ProviderSearch extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        // MIME type for a directory of search-suggestion rows, returned for every uri.
        return "vnd.android.cursor.dir/vnd.android.search.suggest";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // _id gets the row position 0 to 9, and suggest_intent_query gets each entry's key.
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "suggest_text_1", "suggest_text_2", "suggest_intent_query"});
        // Requires selectionArgs with at least one element. Whitespace runs become one space, so "
        // john   smith " becomes "john smith".
        String query = selectionArgs[0].trim().replaceAll("\\s+", " ");
        if (query.length() == 0) {
            // Blank input returns null rather than an empty cursor.
            return null;
        }

        // Build the query with every word capitalized and fully upper-cased
        String capitalized = "";
        String upperCase = "";
        // The text is trimmed and its runs collapsed, so every word here is non-empty and
        // substring(0, 1) has a character to take.
        String[] words = query.split("\\s");
        for (int i = 0; i < words.length; i++) {
            if (i > 0) {
                capitalized = capitalized + ' ';
                upperCase = upperCase + ' ';
            }

            // Only the first letter is raised and the rest is kept as typed: "jOHN smith" gives
            // capitalized "JOHN Smith" and upperCase "JOHN SMITH".
            capitalized = capitalized + words[i].substring(0, 1).toUpperCase(Locale.getDefault());
            try {
                capitalized = capitalized + words[i].substring(1);
            } catch (IndexOutOfBoundsException e) {
                // ignored
            }
            upperCase = upperCase + words[i].toUpperCase(Locale.getDefault());
        }

        ArrayList<ContentValues> contacts = new ArrayList<>();
        Uri dataUri = ContactsContract.Data.CONTENT_URI;
        String[] columns = new String[]{"display_name", "contact_id", "data1", "mimetype"};
        String where = "data1 LIKE ? OR data1 LIKE ? OR data1 LIKE ?";
        // The % on both sides matches the text anywhere in data1, for rows of any mimetype, so a
        // contact can match on its name, number or other data.
        String[] whereArgs = new String[]{"%" + query + "%", "%" + capitalized + "%", "%" + upperCase + "%"};
        // Sorting by display_name, then contact_id, keeps a contact's rows next to each other,
        // which the lastContactId check relies on.
        Cursor contactCursor = getContext().getContentResolver().query(dataUri, columns, where, whereArgs, "display_name, contact_id");
        if (contactCursor != null) {
            long lastContactId = 0L;
            if (contactCursor.moveToFirst()) {
                do {
                    long contactId = contactCursor.getLong(contactCursor.getColumnIndex("contact_id"));
                    // one suggestion per contact
                    if (contactId != lastContactId) {
                        ContentValues values = new ContentValues();
                        String name = contactCursor.getString(contactCursor.getColumnIndex("display_name"));
                        String data = contactCursor.getString(contactCursor.getColumnIndex("data1"));
                        values.put("firstString", name);
                        // When the matched field is the name itself, the second line is left blank
                        // instead of repeating it.
                        if (name.equals(data)) values.put("secondString", "");
                        else values.put("secondString", data);

                        // The key becomes suggest_intent_query, carrying the contact id with a
                        // "person:" prefix.
                        values.put("key", "person:" + contactCursor.getLong(contactCursor.getColumnIndex("contact_id")));
                        contacts.add(values);
                    }

                    lastContactId = contactId;
                } while (contactCursor.moveToNext());
            }

            contactCursor.close();
        }

        // All three variants go to the call database in one string, joined by ":::".
        ArrayList<ContentValues> suggestions = CallDatabase.searchSuggestions(getContext(),
                query + ":::" + upperCase + ":::" + capitalized);

        // When both lists have more than five entries, five of each are shown.
        if (contacts.size() > 5 && suggestions.size() > 5) {
            int i;
            for (i = 0; i < 5; i++) {
                cursor.addRow(new Object[]{i, contacts.get(i).getAsString("firstString"), contacts.get(i).getAsString("secondString"), contacts.get(i).getAsString("key")});
            }

            // j walks the suggestions from 0 while i carries on the row ids from 5 to 9.
            int j = 0;
            while (i < 10) {
                cursor.addRow(new Object[]{i, suggestions.get(j).getAsString("firstString"), suggestions.get(j).getAsString("secondString"), suggestions.get(j).getAsString("key")});
                i++;
                j++;
            }

            return cursor;
        } else if (contacts.size() <= 5) {
            if (suggestions.size() > 5) {
                int i;
                for (i = 0; i < contacts.size(); i++) {
                    cursor.addRow(new Object[]{i, contacts.get(i).getAsString("firstString"), contacts.get(i).getAsString("secondString"), contacts.get(i).getAsString("key")});
                }

                int j = 0;
                // Suggestions fill up to ten rows in total: 3 contacts and 9 suggestions give 3
                // plus 7.
                while (i < 10 && j < suggestions.size()) {
                    cursor.addRow(new Object[]{i, suggestions.get(j).getAsString("firstString"), suggestions.get(j).getAsString("secondString"), suggestions.get(j).getAsString("key")});
                    i++;
                    j++;
                }

                return cursor;
            } else {
                // Both lists have five or fewer entries, so every row is shown, ten at most.
                int i;
                for (i = 0; i < contacts.size(); i++) {
                    cursor.addRow(new Object[]{i, contacts.get(i).getAsString("firstString"), contacts.get(i).getAsString("secondString"), contacts.get(i).getAsString("key")});
                }

                for (int j = 0; j < suggestions.size(); j++) {
                    cursor.addRow(new Object[]{i, suggestions.get(j).getAsString("firstString"), suggestions.get(j).getAsString("secondString"), suggestions.get(j).getAsString("key")});
                    i++;
                }

                return cursor;
            }
        } else {
            // Here contacts has more than five entries and suggestions five or fewer.
            int size = suggestions.size();
            int i;
            // Contacts are capped so all suggestions still fit: 8 contacts and 3 suggestions give
            // 7 contacts, then 3 suggestions. With no suggestions, up to 8 contacts appear.
            for (i = 0; i < 10 - size && i < contacts.size(); i++) {
                cursor.addRow(new Object[]{i, contacts.get(i).getAsString("firstString"), contacts.get(i).getAsString("secondString"), contacts.get(i).getAsString("key")});
            }

            for (int j = 0; i < 10 && j < suggestions.size(); j++) {
                cursor.addRow(new Object[]{i, suggestions.get(j).getAsString("firstString"), suggestions.get(j).getAsString("secondString"), suggestions.get(j).getAsString("key")});
                i++;
            }

            return cursor;
        }
    }
}
