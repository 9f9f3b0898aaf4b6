"""Build step (exec-maven-plugin, generate-sources): unpacks the AAR dependencies that Maven lists in
target/aars.txt, puts their classes into target/classes, and runs Debian's aapt once over the app's
res/ and the AARs' res/ to make R.java for every package and the resource apk Robolectric loads."""
import os, re, shutil, subprocess, sys, zipfile

TARGET = "target"
APP_PACKAGES = ["com.utility.androidplatform", "hana.nihongorensyulib.team"]
# androidx.cardview's R.java is part of the sources, with values of its own.
OWN_R = {"androidx.cardview"}


def unpack(aar, into):
    with zipfile.ZipFile(aar) as z:
        z.extractall(into)
    for root, _, files in os.walk(into):
        for name in files:
            if name.endswith(".jar"):
                with zipfile.ZipFile(os.path.join(root, name)) as jar:
                    for entry in jar.namelist():
                        if entry.endswith(".class") and not entry.endswith("module-info.class"):
                            jar.extract(entry, os.path.join(TARGET, "classes"))


def main():
    aars = [p for p in open(os.path.join(TARGET, "aars.txt")).read().strip().split(os.pathsep) if p]
    res_dirs, packages = ["src/main/res"], list(APP_PACKAGES)
    for aar in aars:
        into = os.path.join(TARGET, "aar", os.path.basename(aar)[:-4])
        if not os.path.isdir(into):
            unpack(aar, into)
        package = re.search(r'package="([^"]+)"', open(os.path.join(into, "AndroidManifest.xml")).read()).group(1)
        res = os.path.join(into, "res")
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
            if package not in OWN_R and package not in packages:
                packages.append(package)
    jars = open(os.path.join(TARGET, "jars.txt")).read().strip()
    with open(os.path.join(TARGET, "cp.txt"), "w") as f:
        f.write(os.path.abspath(os.path.join(TARGET, "classes")) + os.pathsep + jars)
    out = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", "src/main/AndroidManifest.xml",
               "-I", "/usr/share/android-framework-res/framework-res.apk",
               "--extra-packages", ":".join(packages), "-J", out, "-F", os.path.join(TARGET, "resources.ap_")]
    for res in res_dirs:
        command += ["-S", res]
    sys.exit(subprocess.call(command))


main()
