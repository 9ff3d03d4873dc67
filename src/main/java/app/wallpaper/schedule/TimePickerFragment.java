/*
 * Dialog fragment showing a 24-hour time picker seeded from its arguments. The picked hours and
 * minutes are treated as a duration and written both to a TextView in the host activity and to the
 * custom duration stored in AdPolicy.
 */
package app.wallpaper.schedule;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import app.wallpaper.util.AdPolicy;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener
{
    public int hour, minute;

    /**
     * Left-pads single-digit values with a zero: 7 gives "07", and 12 stays "12".
     */
    public final String twoDigits(int i)
    {
        String s = Integer.toString(i);
        if (s.length() == 1)
            s = "0".concat(s);
        return s;
    }

    public int viewId;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {

        // Use the values passed in the arguments, or midnight if there are none
        if (getArguments() != null)
        {
            hour = getArguments().getInt("hour");
            minute = getArguments().getInt("min");
            // Resource id of the TextView that onTimeSet updates, read from the "tv" argument.
            viewId = getArguments().getInt("tv");
        }
        else
        {
            hour = 0;
            minute = 0;
        }


        // Create a new instance of TimePickerDialog and return it
        return new TimePickerDialog(getActivity(), this, hour, minute,
                true);
    }

    public void onTimeSet(TimePicker view, int hourOfDay, int minute)
    {
        // Do something with the time chosen by the user
        TextView tv = getActivity().findViewById(viewId);
        // Rejects totals below 15 minutes: 0h10 gives 10, so only a toast is shown and the view
        // and stored duration stay unchanged.
        if(hourOfDay * 60 + minute < 15){
            Toast.makeText(getContext(),"The duration must be greater than 15 minute. Please select duration again !",Toast.LENGTH_LONG).show();
            return;
        }

        tv.setText(String.format("%1$sh:%2$sm", twoDigits(hourOfDay), twoDigits(minute)));
        // Stored unpadded as "H:M", so 1h05 becomes "1:5", the same form as the "0:15" default in
        // AdPolicy.
        AdPolicy.setDurationCustom(hourOfDay+":"+minute);
    }


}
