/*
 * A dialog where the user picks a visit feedback type and may type a note, then records both
 * against the visit id stored in VisitPrefs. onCreateView reads the arguments set by newInstance,
 * fills the spinner from a content-provider query of feedback types, wires the submit button and
 * attaches a child AttributeFragment. On submit, it writes an activity log entry and the attribute
 * values, then passes the chosen type id and text to the target fragment's onActivityResult with
 * RESULT_OK and dismisses. The type cursor is held in a field while the spinner uses it, and
 * onDestroyView closes it.
 */
package com.calbebex.sales.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.calbebex.sales.utils.AppLogger;
import com.calbebex.sales.database.CALBEBEXContentProvider;
import com.calbebex.sales.databinding.FormScrollLayoutBinding;
import com.calbebex.sales.prefs.VisitPrefs;

import in.calbebex.sales.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Visit Feedback Dialog</p>
 *
 */
public class VisitFeedbackDialog extends DialogFragment {

    private FormScrollLayoutBinding binding;

    /**
     * Packs the server id, the local _id and the account flag into the arguments; onCreateView
     * reads them back under these same keys, so the keys must change together.
     */
    public static VisitFeedbackDialog newInstance(int id, int _id, boolean isAccount) {
        VisitFeedbackDialog newFragment = new VisitFeedbackDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("_id", _id);
        bundle.putBoolean("account", isAccount);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    private int entityId;
    private int entityLocalId;
    private boolean isAccount;
    private String feedback;
    /**
     * Set only by the spinner listener from the chosen row's "id" column; while it is 0, submit
     * shows the error view instead of saving.
     */
    private int feedbackTypeId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(getString(R.string.string_visit_feedback_dialog_title));

        Bundle bundle = getArguments();
        entityId = bundle.getInt("id");
        entityLocalId = bundle.getInt("_id");
        isAccount = bundle.getBoolean("account");

        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_visit_dialog , container, false);

        // Fetches feedback types with status 0, sorted by name; the "_id" column is included
        // because SimpleCursorAdapter requires one.
        Cursor c = getActivity()
                .getContentResolver().query(CALBEBEXContentProvider.visitFeedbackTypeUri,
                new String[] {
                        "_id", "id", "name"
                }, "status=?", new String[] {
                        String.valueOf(0)
                }, "name");
        if(c != null) {
            AppLogger.logDebug("FEED BACK COUNT : " + c.getCount());
            // With no rows the cursor is closed at once and no adapter is set, so feedbackTypeId
            // stays 0 and submit only shows the error view.
            if(c.getCount() > 0) {
                SimpleCursorAdapter sca = new SimpleCursorAdapter(getActivity(), R.layout.row_attribute_spinner_textview, c,
                        new String[] {
                                "name"
                        }, new int[] {
                                R.id.sub_attribute_spinner_name
                        }, SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
                binding.spinner.setAdapter(sca);
                binding.spinner
                        .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Spinner positions map one to one onto cursor rows, so moving to
                                // the same position reads the server id of the chosen type.
                                c.moveToPosition(position);
                                feedbackTypeId = c.getInt(c.getColumnIndex("id"));
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                // Kept open because the adapter keeps reading rows from it; onDestroyView closes
                // it.
                feedbackTypeCursor = c;
            } else {
                c.close();
            }
        }

        binding.dialogVisitFeedbackBtn.findViewById(R.id.dialog_visit_feedback_btn);
        binding.dialogVisitFeedbackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The attribute form must validate first; a visit id of -1 then means there is no
                // current visit, and a toast appears instead of saving.
                if (attributesFragment.validate()) {
                    long visitId = VisitPrefs.getVisitId(getContext());
                    if (visitId != -1) {
                        if(feedbackTypeId != 0) {
                            feedback = binding.inputField.getText().toString().trim();
                            JSONObject actionData = new JSONObject();
                            try {
                                actionData.put("visit_feedback_type_id", feedbackTypeId);
                                // The note is prefixed with ": " to fill the ":visit_feedback"
                                // placeholder of the log template, so "Good" is stored as ":
                                // Good"; a blank note stores "" and leaves nothing after the type.
                                actionData.put("visit_feedback", TextUtils.isEmpty(feedback) ? "" : ": " + feedback);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            long referenceId, localReferenceId;
                            String referenceModule;
                            // If the visit's stored mobile account id equals this entity's local
                            // id, the log points at the entity passed in. For example, "12" with
                            // entityLocalId 12 uses entityId. Otherwise it uses the account or
                            // lead ids stored in VisitPrefs, parsed from strings.
                            if(VisitPrefs.getMobileAccountId(getActivity()).equals(String.valueOf(entityLocalId))) {
                                referenceId = entityId;
                                localReferenceId = entityLocalId;
                                referenceModule = isAccount ? "account" : "lead";
                            } else {
                                referenceId = Integer.parseInt(VisitPrefs.getAccountId(getActivity()));
                                localReferenceId = Integer.parseInt(VisitPrefs.getMobileAccountId(getActivity()));
                                referenceModule = VisitPrefs.isVisitFromAccount(getActivity()) ? "account" : "lead";
                            }

                            ActivityFragment.insertLogActivity(
                                    getActivity(), "visit", 0L, visitId, referenceId, localReferenceId, referenceModule,
                                    "Visit :module_name generated. (:visit_feedback_type :visit_feedback)", actionData);

                            attributesFragment.saveAttributes(0L, visitId, false);
                            AppLogger.logDebug("Finally Placed IN Local DB...." + visitId);
                            Intent data = new Intent();
                            data.putExtra("feedback", feedback);
                            data.putExtra("feedback_id", feedbackTypeId);
                            // The result goes straight to the target fragment, so the caller must
                            // set a target fragment and request code before showing the dialog.
                            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
                            dismiss();
                        } else {
                            binding.dialogVisitFeedbackErrorEditText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Looks up the child by container id first, so a child restored after recreation is reused
        // instead of a second one being added.
        attributesFragment = (AttributeFragment) getChildFragmentManager()
                .findFragmentById(R.id.dialog_visit_feedback_attribute_view);
        if (attributesFragment == null) {
            attributesFragment = new AttributeFragment().newInstanceWithoutReferences("visit", false);
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.dialog_visit_feedback_attribute_view, attributesFragment);
            fragmentTransaction.commit();
        }

        return binding.getRoot();
    }

    private AttributeFragment attributesFragment;

    private Cursor feedbackTypeCursor;

    /**
     * Closes the type cursor when the view is torn down; setting the field to null means a later
     * call does not close it again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (feedbackTypeCursor != null) {
            feedbackTypeCursor.close();
            feedbackTypeCursor = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
