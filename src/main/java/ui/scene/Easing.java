/*
 * Computes tweened values: apply turns a target value into a change amount and hands time, begin
 * value, change and duration to one of the static curve formulas, which can also be called
 * directly with a change. The formulas share no state. Each divides time by totalDuration, so time
 * is expected in 0..totalDuration and totalDuration must be nonzero. At time 0 a curve returns
 * beginVal and at totalDuration it returns beginVal + change, except the Expo curves, which miss
 * one or both ends by a factor of 2^-10 of the change. Where a formula reassigns time, it only
 * changes its local copy.
 */
package ui.scene;

/**
 *
 * Easing formula class
 *
 */
public class Easing
{


    /**
     *
     * Easing formula.
     * 
     * @param easingFunction
     * @param time
     * @param beginVal
     * @param targetVal
     * @param totalDuration
     * @return
     */
    public static double apply(EaseType easingFunction, double time, double beginVal, double targetVal, double totalDuration)
    {
        // calculate value change
        double changeVal = targetVal - beginVal;
        // Enum constants are compared by identity, so a null easingFunction matches no branch and
        // reaches the final else.
        if( easingFunction == EaseType.easeInCirc)
        {
            return easeInCirc(time, beginVal, changeVal, totalDuration);
        }
        else if ( easingFunction == EaseType.easeInCubic )
        {
            return easeInCubic(time, beginVal, changeVal, totalDuration);
        }
        else if ( easingFunction == EaseType.easeInExpo )
        {
            return easeInExpo(time, beginVal, changeVal, totalDuration);
        }
        else if ( easingFunction == EaseType.easeInOutCirc )
        {
            return easeInOutCirc(time, beginVal, changeVal, totalDuration);
        }
        else if ( easingFunction == EaseType.easeInOutCubic )
        {
            return easeInOutCubic(time, beginVal, changeVal, totalDuration);
        }
        else if ( easingFunction == EaseType.easeInOutExpo )
        {
            return easeInOutExpo(time, beginVal, changeVal, totalDuration);
        }
        else if ( easingFunction == EaseType.easeInOutQuad )
        {
            return easeInOutQuad(time, beginVal, changeVal, totalDuration);
        }
        else if ( easingFunction == EaseType.easeInOutQuart )
        {
            return easeInOutQuart(time, beginVal, changeVal, totalDuration);
        }
        else if ( easingFunction == EaseType.easeInOutQuint )
        {
            return easeInOutQuint(time, beginVal, changeVal, totalDuration);
        }
        else if ( easingFunction == EaseType.easeInOutSine )
        {
            return easeInOutSine(time, beginVal, changeVal, totalDuration);
        }
        else if ( easingFunction == EaseType.easeInQuad )
        {
            return easeInQuad(time, beginVal, changeVal, totalDuration);
        }
        else if ( easingFunction == EaseType.easeInQuart )
        {
            return easeInQuart(time, beginVal, changeVal, totalDuration);
        }
        else if ( easingFunction == EaseType.easeInQuint )
        {
            return easeInQuint(time, beginVal, changeVal, totalDuration);
        }
        else if ( easingFunction == EaseType.easeInSine )
        {
            return easeInSine(time, beginVal, changeVal, totalDuration);
        }
        else if ( easingFunction == EaseType.easeOutCirc )
        {
            return easeOutCirc(time, beginVal, changeVal, totalDuration);
        }
        else if ( easingFunction == EaseType.easeOutCubic )
        {
            return easeOutCubic(time, beginVal, changeVal, totalDuration);
        }
        else if ( easingFunction == EaseType.easeOutExpo )
        {
            return easeOutExpo(time, beginVal, changeVal, totalDuration);
        }
        else if ( easingFunction == EaseType.easeOutQuad )
        {
            return easeOutQuad(time, beginVal, changeVal, totalDuration);
        }
        else if ( easingFunction == EaseType.easeOutQuart )
        {
            return easeOutQuart(time, beginVal, changeVal, totalDuration);
        }
        else if ( easingFunction == EaseType.easeOutQuint )
        {
            return easeOutQuint(time, beginVal, changeVal, totalDuration);
        }
        else if ( easingFunction == EaseType.easeOutSine )
        {
            return easeOutSine(time, beginVal, changeVal, totalDuration);
        }
        else if ( easingFunction == EaseType.linearTween )
        {
            return linearTween(time, beginVal, changeVal, totalDuration);
        }
        else if ( easingFunction == EaseType.Special1)
        {
            // Special1 to Special4 reuse existing curves: easeInOutQuad, easeInOutQuart,
            // easeOutCubic and easeOutSine in that order.
            return easeInOutQuad(time, beginVal, changeVal, totalDuration);
        }
        else if ( easingFunction == EaseType.Special2)
        {
            return easeInOutQuart(time, beginVal, changeVal, totalDuration);
        }
        else if ( easingFunction == EaseType.Special3)
        {
            return easeOutCubic(time, beginVal, changeVal, totalDuration);
        }
        else if ( easingFunction == EaseType.Special4)
        {
            return easeOutSine(time, beginVal, changeVal, totalDuration);
        }
        else if ( easingFunction == EaseType.easeInBoune)
        {
            return easeInBounce(time, beginVal, changeVal, totalDuration);
        }
        else if ( easingFunction == EaseType.easeOutbounce)
        {
            return easeOutBounce(time, beginVal, changeVal, totalDuration);
        }
        else if ( easingFunction == EaseType.easeInOutBounce)
        {
            return easeInOutBounce(time, beginVal, changeVal, totalDuration);
        }
        else
        {
            // Any constant without its own branch, and null, falls back to easeInOutSine.
            return easeInOutSine(time, beginVal, changeVal, totalDuration);
        }
    }


    /**
     * Mirrors easeOutBounce in time by evaluating it at the remaining time and subtracting that
     * from change; at time 0 the out-bounce at full duration is exactly change, so the result is
     * beginVal.
     */
    public static double easeInBounce( double time, double beginVal,
            double change, double totalDuration)
    {
        

    	return change - easeOutBounce (totalDuration-time, 0, change, totalDuration) + beginVal;
    }
    
    
    /**
     * In the first half, easeInBounce runs at double speed and is scaled to half the change. In
     * the second half, easeOutBounce gets time*2 - totalDuration and is offset by change/2. At
     * totalDuration/2 that argument is 0, so both halves meet at beginVal + change/2.
     */
    public static double easeInOutBounce (double time, double beginVal,
    		double change, double totalDuration)
    {

    	if (time < totalDuration/2) return easeInBounce (time*2, 0, change, totalDuration) * 0.5f + beginVal;
    	else return easeOutBounce (time*2-totalDuration, 0, change, totalDuration) * .5f + change*.5f + beginVal;
    }
	
    
    public static double easeInCirc( double time, double beginVal,
            double change, double totalDuration)
    {
    	// time now holds the fraction t; for t above 1 the square root argument turns negative and
    	// Math.sqrt returns NaN.
    	time /= totalDuration;
    	time = -change * (Math.sqrt(1 - time*time) - 1) + beginVal;
        return time;
    }

    
    /**
     * At time 0 the exponent is -10, so the curve starts at beginVal + change/1024 and reaches
     * beginVal + change exactly at totalDuration.
     */
    public static double easeInExpo( double time, double beginVal,
            double change, double totalDuration)
    {
    	time = change * Math.pow(2, 10 * (time/totalDuration - 1)) + beginVal;
    	return time;
    }
    

    public static double easeInOutCirc( double time, double beginVal,
            double change, double totalDuration)
    {
        // Dividing by half the duration maps time to 0..2, so values below 1 form the first half,
        // and the else branch shifts the rest to -1..0 for the mirrored formula.
        time = time / (totalDuration/2);
        if ( time < 1 )
        {
            time = -change / 2 * (Math.sqrt(1 - time*time) - 1) + beginVal;
        }
        else
        {
            time = time - 2;
            
            time = change/2 * (Math.sqrt(1 - time*time) + 1) + beginVal;
        }
        
        return time;
    }
    

    public static double easeInOutExpo( double time, double beginVal,
            double change, double totalDuration)
    {
        time = time / (totalDuration/2);
        if ( time < 1 )
        {
            time = change/2 * Math.pow(2, 10 * (time - 1)) + beginVal;
        }
        else
        {
            // --time decrements before the exponent is computed, moving the second half to 0..1;
            // at that point the value is change/2 * (-1 + 2), matching the first half's change/2.
            time = change/2 * (-Math.pow(2, -10 * --time) + 2) + beginVal;
        }
        
        return time;
    }


    public static double easeInOutSine( double time, double beginVal, double change, double totalDuration)
    {
        // cos falls from 1 to -1 over the duration, so (cos - 1) runs 0 to -2 and the result runs
        // beginVal to beginVal + change; at half the duration cos is 0 and the value is beginVal +
        // change/2.
        time = -change/2 * (Math.cos(Math.PI * time / totalDuration) - 1) + beginVal;
        return time;
    }

    
    public static double easeInSine( double time, double beginVal,
            double change, double totalDuration)
    {
        // At time 0 cos is 1, so -change + change cancels to beginVal; at totalDuration cos(PI/2)
        // is 0, giving beginVal + change.
        time = -change * Math.cos(time/totalDuration * (Math.PI/2)) + change + beginVal;
        return time;
    }
    
    
    public static double easeOutCirc( double time, double beginVal, double change, double totalDuration)
    {
        // The inner assignment runs first, so time becomes t - 1 in -1..0 and the following *time
        // reads that new value; sqrt(1 - (t-1)^2) then rises from 0 to 1.
        time = change * Math.sqrt(1f - (time=time/totalDuration-1f)*time) + beginVal;
        return time;
    }
    
    
    public static double easeOutExpo( double time, double beginVal, double change, double totalDuration)
    {
        // At time == totalDuration this gives beginVal + change * (1 - 1/1024), just short of the
        // target.
        time=change * (-Math.pow(2, -10 * time/totalDuration) + 1) + beginVal;
        
        return time;
    }
    
    
    public static double easeOutSine( double time, double beginVal, double change, double totalDuration)
    {
        time = change * Math.sin(time/totalDuration * (Math.PI/2)) + beginVal;
        return time;
    }
    
    
    public static double easeOutBounce( double time, double beginVal,
            double change, double totalDuration)
    {

        // The curve is four parabolic arcs split at t = 1/2.75, 2/2.75 and 2.5/2.75; 7.5625 is
        // 2.75 squared, so the first arc reaches exactly change at t = 1/2.75.
        if ((time /= totalDuration) < (1/2.75)) {
            return change*(7.5625f*time*time) + beginVal;
        } else if (time < (2/2.75)) {
            // Each later arc subtracts its own midpoint, so its lowest point sits at 0.75, 0.9375
            // or 0.984375 of change; at t = 1 the last arc gives 0.015625 + 0.984375 = 1.
            return change*(7.5625f*(time-=(1.5/2.75))*time + .75f) + beginVal;
        } else if (time < (2.5/2.75)) {
            return change*(7.5625f*(time-=(2.25/2.75))*time + .9375f) + beginVal;
        } else {
            return change*(7.5625f*(time-=(2.625/2.75))*time + .984375f) + beginVal;
        }


    }
    
    public static double easeInCubic( double time, double beginVal,
            double change, double totalDuration)
    {
        // time /= totalDuration runs after change is read, and the later *time factors use the
        // updated value, giving change * t^3.
        time = change*(time/=totalDuration)*time*time + beginVal;
        return time;
    }
    

    public static double easeInOutCubic( double time, double beginVal,
            double change, double totalDuration)
    {
        // Example with totalDuration 4 and change 8: time 1 maps to 0.5 and gives 4 * 0.125 = 0.5;
        // time 3 maps to 1.5, shifts to -0.5 and gives 4 * (-0.125 + 2) = 7.5.
        time = time / (totalDuration/2);
        if ( time < 1 )
        {
            time = change/2*time*time*time + beginVal;
        }
        else
        {
            time = time - 2;
            time = change/2*(time*time*time + 2) + beginVal;
        }
        
        return time;
    }
    

    public static double easeInOutQuad( double time, double beginVal,
            double change, double totalDuration)
    {
        // The second half shifts by 1, not 2, because the t(t-2) - 1 form expects 0..1. Example
        // with totalDuration 4 and change 10: time 1 gives 1.25; time 3 maps to 1.5, shifts to
        // 0.5, and gives -5 * (0.5 * -1.5 - 1) = 8.75.
        time = time / (totalDuration/2);
        if ( time < 1 )
        {
            time = change/2 * time * time + beginVal;
        }
        else
        {
            time = time - 1;
            time = -change/2 * ((time)*(time-2) - 1) + beginVal;
        }
        
        return time;
    }
    
    
    public static double easeInOutQuart( double time, double beginVal, double change, double totalDuration)
    {
        time = time / (totalDuration/2);
        if ( time < 1 )
        {
            time = change/2*time*time*time*time + beginVal;
        }
        else
        {
            time = time - 2;
            // With time in -1..0, t^4 - 2 runs from -1 to -2, so the negated half change climbs
            // from change/2 to change.
            time = -change/2 * (time*time*time*time - 2) + beginVal;
        }
        
        return time;
    }

    
    public static double easeInOutQuint( double time, double beginVal, double change, double totalDuration)
    {
        time = time / (totalDuration/2);
        if ( time < 1 )
        {
            time = change/2*time*time*time*time*time + beginVal;
        }
        else
        {
            time = time - 2;
            time = change/2*(time*time*time*time*time + 2) + beginVal;
        }
        
        return time;
    }


    public static double easeInQuad( double time, double beginVal,
            double change, double totalDuration)
    {
        time = change*(time /= totalDuration)*time + beginVal;
        return time;
    }

    
    public static double easeInQuart( double time, double beginVal, double change, double totalDuration)
    {
        time = change*(time /= totalDuration)*time*time*time + beginVal;
        return time;
    }
    
    
    public static double easeInQuint( double time, double beginVal, double change, double totalDuration)
    {
        time = change*(time /= totalDuration)*time*time*time*time + beginVal;
        return time;
    }

    
    public static double easeOutCubic( double time, double beginVal, double change, double totalDuration)
    {
        // After the shift to t - 1, (t-1)^3 + 1 rises from 0 to 1.
        time = change*((time=time/totalDuration-1)*time*time + 1) +  beginVal;
        
        return time;
    }


    public static double easeOutQuad( double time, double beginVal, double change, double totalDuration)
    {
        // No shift here: -t(t-2) rises from 0 at t = 0 to 1 at t = 1.
        time = -change * (time=time/totalDuration) *(time-2) + beginVal;

        return time;
    }


    public static double easeOutQuart( double time, double beginVal, double change, double totalDuration)
    {
        time = -change * ((time=time/totalDuration-1)*time*time*time - 1) + beginVal;
        return time;
    }

    
    public static double easeOutQuint( double time, double beginVal, double change, double totalDuration)
    {
        time = change*((time=time/totalDuration-1)*time*time*time*time + 1) + beginVal;

        return time;
    }

    
    public static double linearTween( double time, double beginVal, double change, double totalDuration)
    {

        // Example: time 2 of totalDuration 8 with change 10 gives beginVal + 2.5.
        time = change * time / totalDuration + beginVal;
        return time;
    }

}
