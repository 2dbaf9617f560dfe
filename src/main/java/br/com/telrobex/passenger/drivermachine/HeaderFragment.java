/*
 * Fragment that inflates a header layout and sets its title to the phone confirmation text;
 * addFragment only stores the given fragment in a field.
 */
package br.com.telrobex.passenger.drivermachine;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class HeaderFragment extends Fragment {
	Fragment customFragment;
	View fragmentView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the framework adds the returned view to the container
		// itself.
		fragmentView = inflater.inflate(R.layout.header_acc_kit, container ,false);
		TextView head = (TextView) fragmentView.findViewById(R.id.txtHeader);
		head.setText(R.string.confirmarTelefone);
		return fragmentView;
	}
	
	public void addFragment(Fragment yourFragment) {
		this.customFragment=yourFragment;
    }
}
