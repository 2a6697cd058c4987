/*
 * Carries one of two deferred jobs, chosen by which constructor built it and recorded in mode. A
 * ParkingFragment constructor stores a title, three strings and a TaskDispatcher so run() can
 * replace the fragment's loading view with a dialog. A ClientVars constructor stores a status
 * string and four listener lists so run() can send each listener a zero value of its type. Both
 * modes reuse the six generic fields, so what each field holds depends on mode.
 */
package app.parking;

import android.view.View;

import app.dispatch.TaskDispatcher;
import clientvars.ClientVars;
import clientvars.ValueListener;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One runnable for two jobs, picked by constructor. Mode 0 shows a dialog on a
 * ParkingFragment, and mode 1 pushes default values to client variable listeners.
 */
public final class ActionRunnable implements Runnable
{
    /**
     * Either the ParkingFragment or the ClientVars, matching mode; run() casts it only in mode 0.
     */
    public final Object owner;
    public final String text;
    public final Serializable first;
    public final Serializable second;
    public final Serializable third;
    /**
     * Mode 0 keeps the TaskDispatcher here, mode 1 the list of string listeners.
     */
    public final Object payload;

    public final int mode;

    public ActionRunnable(ParkingFragment o,
                          String text,
                          String first,
                          String second,
                          String third,
                          TaskDispatcher callback)
    {
        mode = 0;
        this.owner = o;
        this.text = text;
        this.first = first;
        this.second = second;
        this.third = third;
        this.payload = callback;
    }

    public ActionRunnable(ClientVars o,
                          ArrayList clientInts,
                          String status,
                          ArrayList clientBigInts,
                          ArrayList clientFloats,
                          ArrayList clientStrings)
    {
        // Field mapping in this mode: first holds int listeners, second long listeners, third
        // float listeners, payload string listeners, and text the status passed along with every
        // value.
        mode = 1;
        this.owner = o;
        this.first = clientInts;
        this.text = status;
        this.second = clientBigInts;
        this.third = clientFloats;
        this.payload = clientStrings;
    }

    @Override
    public final void run()
    {
        int m = this.mode;
        Object ctx = this.payload;
        Serializable paramD = this.third;
        Serializable paramC = this.second;
        Serializable paramB = this.first;

        switch (m) {
            case 0: {
                ParkingFragment o = (ParkingFragment) this.owner;

                // Skips the dialog when the fragment no longer has its view, since both the
                // loading view and the dialog need it.
                if(o.hasView())
                {
                    o.loadingView.setVisibility(View.GONE);
                    o.showDialog(this.text, (String) paramB, (String) paramC, (String) paramD, (TaskDispatcher) ctx);
                }

                break;
            }

            // Any mode other than 0 lands here. Each of the four lists may be null and may hold
            // null entries; both are skipped, and listeners get 0, 0L, 0.0f and an empty string in
            // that list order.
            default: {
                ArrayList cl = (ArrayList) paramB;
                String status = this.text;

                if(cl != null)
                {
                    for(Object obj : cl)
                        if(obj != null)
                            ((ValueListener)obj).onValueChanged(0, status);
                }

                cl = (ArrayList) paramC;
                if(cl != null)
                {
                    for(Object obj : cl)
                        if(obj != null)
                            ((ValueListener)obj).onValueChanged(0L, status);
                }

                cl = (ArrayList) paramD;
                if(cl != null)
                {
                    for(Object obj : cl)
                        if(obj != null)
                            ((ValueListener)obj).onValueChanged(0.0f, status);
                }

                cl = (ArrayList) ctx;
                if(cl != null)
                {
                    for(Object obj : cl)
                        if(obj != null)
                            ((ValueListener)obj).onValueChanged("", status);
                }

                break;
            }
        }
    }
}
