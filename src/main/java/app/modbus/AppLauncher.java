/*
 * Runs the startup steps on the thread that executes it: it installs the main window's exception
 * handler, reads the command-line switches, applies the look and feel and then starts the
 * registration check. The registration outcome is passed to a ChoiceListener that wraps this
 * launcher.
 */
package app.modbus;

import help.ui.UiUtil;
import license.RegistrationManager;

final
class AppLauncher implements Runnable
  {
    final String[] args;
    final MainWindow owner;

    AppLauncher(MainWindow owner, String[] args)
      {
        this.owner = owner;
        this.args = args;
      }

    public final void run()
      {
        Thread thr = Thread.currentThread();
        // Uncaught exceptions on the thread that runs this task go to the main window's handler.
        thr.setUncaughtExceptionHandler(owner.exceptionHandler);
        String lafClass = null;

        // "-laf=" takes the text after its five characters, so "-laf=a.B" gives "a.B"; if it
        // appears twice, the last one wins.
        for(String arg: args)
          {
            if (arg.startsWith("-laf="))
              lafClass = arg.substring(5);
            else if (arg.equals("-auto"))
              owner.autoStart = true;
          }
        // lafClass is null when no "-laf=" switch was given.
        owner.setLookAndFeel(lafClass);

        // The main frame is registered as the parent component before the registration check runs.
        UiUtil.setParentComponent(owner.frame);
        RegistrationManager.checkRegistration(
          37,
          1,
          owner.app.getName(),
          new ChoiceListener(this));
      }
  }
