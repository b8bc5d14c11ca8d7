// Stand-in for the_vault's TimedTask: a task with a duration and the time elapsed, in ticks.
package iskallia.vault.task;

public class TimedTask extends Task {
    public int duration;
    public int elapsed;

    public TimedTask(int duration, int elapsed) {
        this.duration = duration;
        this.elapsed = elapsed;
    }

    public int getDuration() {
        return duration;
    }

    public int getElapsed() {
        return elapsed;
    }
}
