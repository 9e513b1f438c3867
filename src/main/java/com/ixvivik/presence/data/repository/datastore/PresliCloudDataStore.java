/*
 * Fills the network side of the data store interface by passing calls on to two REST APIs: user
 * actions go to the user API, and export settings and downloads go to the export API. Its only
 * logic of its own turns export settings into the JSON request body that downloadGroupExport
 * sends. The group, person, appointment and entry operations touch neither API; they return null,
 * an empty list or false, or do nothing, and logout throws.
 */
package com.ixvivik.presence.data.repository.datastore;

import android.net.Uri;

import com.ixvivik.presence.data.exception.NetworkConnectionException;
import com.ixvivik.presence.data.model.disk.Credentials;
import com.ixvivik.presence.data.model.disk.SignUpCredentials;
import com.ixvivik.presence.data.model.net.InvitationRestEntity;
import com.ixvivik.presence.data.model.net.SignUpResponseEntity;
import com.ixvivik.presence.data.net.ExportRestApi;
import com.ixvivik.presence.data.net.UserRestApi;
import com.ixvivik.presence.domain.exceptions.BaseCheckedException;
import com.ixvivik.presence.domain.model.AppointmentDomainEntity;
import com.ixvivik.presence.domain.model.EntryDomainEntity;
import com.ixvivik.presence.domain.model.ExportFormatType;
import com.ixvivik.presence.domain.model.GroupDomainEntity;
import com.ixvivik.presence.domain.model.GroupExportSettings;
import com.ixvivik.presence.domain.model.PersonDomainEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.threeten.bp.LocalDate;

public class PresliCloudDataStore implements PresliDataStore {

    private final UserRestApi userRestApi;
    private final ExportRestApi exportRestApi;

    /**
     * Both APIs are kept as given and used by every network call.
     */
    public PresliCloudDataStore(UserRestApi userRestApi, ExportRestApi exportRestApi) {
        this.userRestApi = userRestApi;
        this.exportRestApi = exportRestApi;
    }

    @Override
    public boolean health() throws BaseCheckedException {
        return userRestApi.health();
    }

    @Override
    public boolean login(Credentials credentials) throws BaseCheckedException {
        return userRestApi.login(credentials);
    }

    @Override
    public boolean isUserLoggedIn() throws BaseCheckedException {
        return userRestApi.isUserLoggedIn();
    }

    @Override
    public SignUpResponseEntity signUpUser(SignUpCredentials signUpCredentials) throws BaseCheckedException {
        return userRestApi.signUpUser(signUpCredentials);
    }

    @Override
    public boolean sendInvitation(String groupId, InvitationRestEntity invitationEntity) throws
            BaseCheckedException {
        return userRestApi.sendInvitation(groupId, invitationEntity);
    }

    /**
     * Calling logout here always fails with an unchecked exception, so callers must send logout to
     * another store.
     */
    @Override
    public void logout() {
        throw new IllegalStateException("Cloud doesn't support logout");
    }

    /**
     * The request body has two keys: export_format, taken from the chosen format's file extension,
     * and options, built by buildExportOptions. A JSON error becomes an unchecked
     * IllegalStateException.
     */
    @Override
    public Uri downloadGroupExport(String groupId, String key, GroupExportSettings settings) throws
            BaseCheckedException {

        JSONObject paramsJSON = new JSONObject();
        try {
            paramsJSON.put("export_format", settings.getFormat().getFileExtension());
            paramsJSON.put("options", buildExportOptions(settings));
        } catch (JSONException e) {
            throw new IllegalStateException("Could not generate JSON settings.");
        }

        return exportRestApi.getGroupExport(groupId, key, paramsJSON);
    }

    /**
     * The settings come straight from the export API with nothing added here.
     */
    @Override
    public GroupExportSettings loadExportSettings(String groupId, ExportFormatType exportFormatType) throws
            NetworkConnectionException {
        return exportRestApi.getGroupExportSettings(groupId, exportFormatType);
    }

    /**
     * Flattens every setting of every section into one JSON object keyed by the setting's
     * identifier, next to the locale and any start and end dates. Settings with nothing selected,
     * including those with no options, are left out.
     */
    private JSONObject buildExportOptions(GroupExportSettings settings) throws JSONException {

        JSONObject options = new JSONObject();

        // Only the language code of the device locale is sent, so a German locale gives "de".
        options.put("locale", Locale.getDefault().getLanguage());
        // Each date is put only when it is set, so an open range simply lacks that key.
        if (settings.getStartDate() != null)
            options.put("start_date", settings.getStartDate());
        if (settings.getEndDate() != null)
            options.put("end_date", settings.getEndDate());

        for (GroupExportSettings.Section section : settings.getSections()) {

            for (GroupExportSettings.Section.Setting setting : section.getSettings()) {

                // A one-option setting acts as a checkbox, and its value is sent only when
                // selected. For options x (selected), y (selected) and z (not selected), an
                // exclusive setting sends "x" and a non-exclusive one sends ["x","y"].
                if (setting.getOptions().size() == 1) {
                    // single option
                    if (setting.getOptions().get(0).isSelected())
                        options.put(setting.getIdentifier(), setting.getOptions().get(0).getValue());
                } else if (setting.isExclusive()) {
                    // multiple options, only the first selected one is sent
                    String selectedValue = null;
                    // The loop stops at the first selected option, so any later selections are
                    // ignored.
                    for (GroupExportSettings.Section.Setting.Option o : setting.getOptions()) {
                        if (o.isSelected()) {
                            selectedValue = o.getValue();
                            break;
                        }
                    }
                    if (selectedValue != null) {
                        options.put(setting.getIdentifier(), selectedValue);
                    }
                } else {

                    // multiple options, all selected ones are sent
                    List<String> values = new ArrayList<>();
                    // Values keep the order in which the options are listed.
                    for (GroupExportSettings.Section.Setting.Option o : setting.getOptions()) {
                        if (o.isSelected()) {
                            values.add(o.getValue());
                        }
                    }
                    // An empty array is never sent, so the key is absent when nothing is selected.
                    if (!values.isEmpty()) {
                        options.put(setting.getIdentifier(), new JSONArray(values));
                    }
                }
            }
        }

        return options;
    }

    @Override
    public Collection<GroupDomainEntity> findAll() {
        return Collections.emptyList();
    }

    @Override
    public GroupDomainEntity getGroupById(String id) {
        return null;
    }

    @Override
    public String insertOrUpdate(GroupDomainEntity group) {
        return null;
    }

    @Override
    public List<GroupDomainEntity> deleteGroups(List<String> id) {
        return null;
    }

    @Override
    public void deleteNotOwnedGroups() {

    }

    @Override
    public List<AppointmentDomainEntity> deleteAppointments(List<String> ids) {
        return null;
    }

    @Override
    public GroupDomainEntity addPerson(PersonDomainEntity person, String groupId) {
        return null;
    }

    @Override
    public GroupDomainEntity addAppointment(AppointmentDomainEntity appointment, String groupId) {
        return null;
    }

    @Override
    public GroupDomainEntity getGroupContainingPersonId(String personId) {
        return null;
    }

    @Override
    public PersonDomainEntity getPersonById(String id) {
        return null;
    }

    @Override
    public List<PersonDomainEntity> deletePeople(List<String> ids) {
        return null;
    }

    @Override
    public GroupDomainEntity update(GroupDomainEntity entry) {
        return null;
    }

    @Override
    public PersonDomainEntity update(PersonDomainEntity person) {
        return null;
    }

    @Override
    public List<AppointmentDomainEntity> getAppointments(String... appointmentIds) {
        return null;
    }

    @Override
    public AppointmentDomainEntity getAppointment(String appointmentId) {
        return null;
    }

    @Override
    public void update(AppointmentDomainEntity appointment) {

    }

    @Override
    public EntryDomainEntity addEntry(EntryDomainEntity entry, String person) {
        return null;
    }

    @Override
    public void insertOrUpdate(Collection<EntryDomainEntity> entries) {

    }

    @Override
    public List<AppointmentDomainEntity> getAppointmentsByDate(LocalDate date) {
        return null;
    }

    @Override
    public void deleteEntries(List<String> entryIds) {

    }

    @Override
    public void deleteEverything() {

    }

    /**
     * Returns false whatever defaultValue is passed.
     */
    @Override
    public boolean getBooleanFromDefaultSharedPreferences(String key, boolean defaultValue) {
        return false;
    }

    @Override
    public void cacheUserLoggedInState(boolean loggedInState) {

    }

    @Override
    public void generateNewIdentifiersForAllEntities() {

    }

    @Override
    public EntryDomainEntity update(EntryDomainEntity entry) {
        return null;
    }

    @Override
    public EntryDomainEntity getEntry(String entryId) {
        return null;
    }

    @Override
    public List<EntryDomainEntity> getAllEntriesOfPerson(String personId) {
        return null;
    }
}
