package app.donate;

/**
 * One posted task for many screens: the kind says which screen posted it and what runs on the
 * main thread when it comes due (an animation's next step, a delayed close, ...).
 */
public final class AnimationRunnable implements Runnable
{
    public final Object target;
    public final int kind;

    public AnimationRunnable(Object target, int kind)
    {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run()
    {
        switch(kind)
        {
        }
    }
}
