/*
 * Wraps the edit_form layout, whose LinearLayout root holds two edit fields, a title text and an
 * included layout bound through InnerBinding. inflate delegates to bind, which checks each of the
 * four IDs in turn and builds the instance only when all are found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortanor.copywriting.R;

public final class EditFormBinding implements ViewBinding {
   public final EditText firstEdit;

   /**
    * Binding for the layout included under _inner, created by bind from that included root view.
    */
   public final InnerBinding inner;

   public final EditText secondEdit;

   public final TextView titleText;

   private final LinearLayout root;

   private EditFormBinding(@NonNull LinearLayout root, @NonNull EditText firstEdit,
       @NonNull EditText secondEdit, @NonNull InnerBinding inner, @NonNull TextView titleText) {
     this.root = root;
     this.firstEdit = firstEdit;
     this.secondEdit = secondEdit;
     this.inner = inner;
     this.titleText = titleText;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static EditFormBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static EditFormBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Inflated unattached and added by hand afterwards, so bind gets the layout root and not
     // parent; attachToParent true with a null parent throws NullPointerException at addView.
     View root = inflater.inflate(R.layout.edit_form, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static EditFormBinding bind(@NonNull View rootView) {
     int id;
     // Lookup order is first_edit, second_edit, _inner, title_text. If second_edit and title_text
     // are both absent, id still holds second_edit when the break leaves the block, so the error
     // names second_edit.
     missingId: {
       id = R.id.first_edit;
       EditText firstEdit = ViewBindings.findChildViewById(rootView, id);
       if (firstEdit == null) {
         break missingId;
       }

       id = R.id.second_edit;
       EditText secondEdit = ViewBindings.findChildViewById(rootView, id);
       if (secondEdit == null) {
         break missingId;
       }

       id = R.id._inner;
       View _inner = ViewBindings.findChildViewById(rootView, id);
       if (_inner == null) {
         break missingId;
       }
       InnerBinding inner = InnerBinding.bind(_inner);

       id = R.id.title_text;
       TextView titleText = ViewBindings.findChildViewById(rootView, id);
       if (titleText == null) {
         break missingId;
       }

       // The cast requires a LinearLayout root; any other root type throws ClassCastException
       // here.
       return new EditFormBinding((LinearLayout) rootView, firstEdit, secondEdit, inner, titleText);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
