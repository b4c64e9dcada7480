/*
 * Opens a URL in the user's browser. displayURL tries the AWT Desktop API first and falls back to
 * openInExternalBrowser when Desktop is unsupported or browse fails with a URI syntax, I/O or
 * unsupported-operation error. The fallback picks a launcher by OS: cmd start or rundll32 on
 * Windows, FileManager.openURL on Mac, and otherwise a walk through a shared static list of
 * browser commands. That list is reordered so the browser that last launched is tried first. The
 * static message service, once set with setMessageService, reports a launch that could not be
 * made.
 */
package com.brataza.brokerage.startrader.util;

import com.apple.eio.FileManager;
import com.brataza.lib.data.logservice.Logger;
import com.brataza.util.ClassifiedException;
import com.brataza.util.Util;
import com.brataza.util.nls.NLS;

import java.awt.Component;
import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Class for opening default browser window.
 * 
 * 
 */

public class BrowserControl
{
    static Logger LOG =
        Logger
            .getLogger(BrowserControl.class.getName());
    private static final String RUNDLL32 = "rundll32"; //$NON-NLS-1$
    private static final String URL_PROTOCOL_HANDLER =
        "url.dll,FileProtocolHandler"; //$NON-NLS-1$
    private static final String START = "start"; //$NON-NLS-1$
    private static final String CMD_START = "cmd.exe /c"; //$NON-NLS-1$
    /**
     * Split on its space, this gives the first two arguments of the Unix remote-open call; the
     * third is built from the URL.
     */
    private static final String REMOTE_OPEN_URL = "-remote openURL"; //$NON-NLS-1$

    /**
     * Set through setMessageService. While it is null, a failed launch shows no dialog and is at
     * most printed to stderr.
     */
    private static IMessageService messageService = null;

    /**
     * The possible browsers to use under linux
     */
    private static List browserCommands =
        new LinkedList();
    /**
     * List order is the order in which the Unix fallback tries the commands, and
     * openInExternalBrowser changes that order at run time.
     */
    static
    {
        browserCommands.add("firefox"); //$NON-NLS-1$
        browserCommands.add("mozilla"); //$NON-NLS-1$
        browserCommands.add("/usr/local/mozilla/mozilla"); //$NON-NLS-1$
        browserCommands.add("konqueror"); //$NON-NLS-1$
        browserCommands.add("/opt/kde3/bin/konqueror"); //$NON-NLS-1$
        browserCommands.add("opera"); //$NON-NLS-1$
        browserCommands.add("phoenix"); //$NON-NLS-1$
        browserCommands.add("galeon"); //$NON-NLS-1$
        browserCommands.add("netscape"); //$NON-NLS-1$
        browserCommands.add("/usr/local/netscape/netscape"); //$NON-NLS-1$
        browserCommands.add("chrome"); //$NON-NLS-1$
        // Registers an NLS property source when the class loads, before any error text is looked
        // up with NLS.getNLS.
        NLS.addPropertySource("com/brataza/brokerage/startrader/gui/language", //$NON-NLS-1$
            BrowserControl.class.getClassLoader());
    }

    public static void setMessageService(IMessageService service)
    {
        messageService = service;
    }

    /**
     * Open the default broswer with the given URL. If the URL is invalid or
     * the Desktop API fails, an external browser is started instead. If no
     * browser could be started, the message service shows an error.
     * 
     * @param url
     *            Link to open
     * @param parentComponent
     *            Parent Component for Dialogs
     * 
     * 
     */
    public static void displayURL(String url, Component parentComponent)
    {
        if ( Desktop.isDesktopSupported() )
        {
            try
            {
                URI uri = new URI(url);

                Desktop.getDesktop().browse(uri);
            } catch (URISyntaxException x)
            {
                LOG.log(1, "Browser Desktop-API exception @" + System.getProperty("os.name") + x); //$NON-NLS-1$
                LOG.log(1, "URL causing problems: >>" + url + "<< "); //$NON-NLS-1$
                openInExternalBrowser(url, parentComponent);
            } catch (IOException | UnsupportedOperationException x)
            {
                LOG.log(1, "Browser Desktop-API exception @" + System.getProperty("os.name") + x); //$NON-NLS-1$
                LOG.log(1, "URL causing problems: >>" + url + "<< "); //$NON-NLS-1$
                openInExternalBrowser(url, parentComponent);
            }
        } else
        {
            LOG.log(2, "Browser Desktop-API not supported @" + System.getProperty("os.name")); //$NON-NLS-1$
            // Without Desktop support, every URL goes straight to the OS-specific launcher.
            openInExternalBrowser(url, parentComponent);
        }

    }


    /**
     * Chooses a launcher by OS, testing Windows before Mac. cmd mirrors the command only for error
     * output. Except in the cmd.exe branch, the array forms passed to exec are what run, so no
     * shell splits the URL.
     */
    private static void openInExternalBrowser(String url, Component parentComponent)
    {
        boolean windows = Util.isWindowsOs();
        boolean mac = Util.isMacOs();

        String cmd = null;
        try
        {
            if (windows)
            {

                // cmd = 'rundll32 url.dll,FileProtocolHandler http://...'
                @SuppressWarnings("unused")
				String prop = System.getProperty( "os.name" ); //$NON-NLS-1$
                // Pages ending in .html or .htm go through the start command; any other URL goes
                // to rundll32.
                if(url.endsWith(".html") || url.endsWith(".htm")) //$NON-NLS-1$
                {
                    if (Util.isWINx9())
                    {
                        cmd = START + ' ' + url;
                        Runtime.getRuntime().exec(new String[] { START, url });
                    } else
                    {
                        // This branch passes one string to exec, which splits it on whitespace,
                        // and cmd.exe then parses the URL. Its special characters therefore get
                        // carets: 'page.html?a=1&b=2' becomes 'page.html?a=1^&b=2', so the & does
                        // not end the command.
                        cmd = CMD_START + ' ' + START + ' ' + escapeForCmd(url);
                        Runtime.getRuntime().exec(cmd);
                    }
                } else
                {
                    cmd = RUNDLL32 + ' ' + URL_PROTOCOL_HANDLER + ' ' + url;
                    Runtime.getRuntime().exec(new String[] { RUNDLL32, URL_PROTOCOL_HANDLER, url });
                }
            } else if (mac)
            {
                FileManager.openURL(url);
            } else
            {
                // assume Unix or Linux
                boolean found = false;
                String browser = null;

                // Stops after the first command that launches. Each failure is caught inside the
                // loop, so the next command is tried.
                for (Iterator it =
                    browserCommands.iterator(); it.hasNext()
                    && !found;)
                {
                    browser = (String) it.next();
                    cmd =
                        browser
                            + ' '
                            + REMOTE_OPEN_URL
                            + '(' + url + ",new-window" + ')';

                    String[] remoteArgs = REMOTE_OPEN_URL.split(" "); //$NON-NLS-1$

                    try
                    {
                        Process p = Runtime.getRuntime().exec(new String[] {
                            browser,
                            remoteArgs[0],
                            remoteArgs[1] + '(' + url + ",new-window" + ')' }); //$NON-NLS-1$

                        // wait for exit code -- if it's 0, command worked,
                        // otherwise we need to start the browser up.
                        int exitCode = 0;
                        // Opera is not waited for, so exitCode stays 0 and the launch counts as
                        // success.
                        if (browser.equals("opera")) //$NON-NLS-1$
                        {
                            // no wait -- with Opera, we assume success
                            found = true;
                        } else
                        {
                            // Blocks until the remote-open command exits.
                            exitCode = p.waitFor();
                        }
                        // A non-zero exit starts the browser again with the plain URL as its
                        // argument. That second launch is counted as found without checking its
                        // result.
                        if (exitCode != 0)
                        {
                            cmd = browser + ' ';
                            cmd += url;
                            Runtime.getRuntime().exec(new String[] { browser, url });
                            found = true;
                        } else
                        {
                            found = true;
                        }
                    } catch (Exception e)
                    {
                        // Reached when exec or waitFor throws, e.g. when the command is not on the
                        // path. found stays false and the loop goes on to the next command.
                        System.err
                            .println("Could not invoke browser, command=" + cmd); //$NON-NLS-1$
                        System.err.println("Caught: " + e); //$NON-NLS-1$
                    }

                }

                // When found is true, browser holds the command that worked. If konqueror worked,
                // moving it to index 0 turns [firefox, mozilla, konqueror, …] into [konqueror,
                // firefox, mozilla, …], so later calls try it first.
                if (found)
                {
                    // move the browser that worked to the front, so it is
                    // tried first next time
                    if ( !browserCommands
                        .get(0)
                        .equals(browser))
                    {
                        browserCommands.remove(browser);
                        browserCommands.add(0, browser);
                    }
                } else
                {
                    // Every command threw. The error dialog appears only when a message service
                    // has been set.
                    if (messageService != null)
                    {
                        messageService
                            .showError(
                                NLS
                                    .getNLS("browser.not.found", url),
                                ClassifiedException.SYSTEM_ERROR,
                                parentComponent);
                    }
                }
            }
        } catch (IOException e)
        {
            // Only the Windows exec calls and the Mac open reach this catch, since the Unix loop
            // catches its own exceptions.
            System.err.println("Could not invoke browser, command=" + cmd); //$NON-NLS-1$
            System.err.println("Caught: " + e); //$NON-NLS-1$
            if (messageService != null)
            {
                messageService.showError(NLS.getNLS("browser.not.found", url),
                    ClassifiedException.SYSTEM_ERROR, parentComponent);
            }
        }
    } // end openInExternalBrowser

    /**
     * Puts a caret before each character cmd.exe treats specially, e.g. 'a&b' becomes 'a^&b'.
     * Other characters pass through unchanged, and an empty string returns empty.
     */
    private static String escapeForCmd(String s)
    {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            if ("^&|<>()\"%!".indexOf(c) >= 0) //$NON-NLS-1$
            {
                sb.append('^');
            }
            sb.append(c);
        }
        return sb.toString();
    }

}
