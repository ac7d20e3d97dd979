#!/bin/bash
# Test servers, not part of the library: as root, installs and starts vsftpd (FTP, port 21) and
# sshd (SFTP, port 2222) for tester / secret.
set -e
which vsftpd sshd >/dev/null || { apt-get update && DEBIAN_FRONTEND=noninteractive apt-get install -y vsftpd openssh-server; } >/dev/null
id tester &>/dev/null || useradd -m tester
echo tester:secret | chpasswd
mkdir -p /run/vsftpd/empty /run/sshd
ssh-keygen -A
ss -ltn | grep -q ':21 ' || vsftpd -owrite_enable=YES -oseccomp_sandbox=NO -obackground=YES &>/dev/null
ss -ltn | grep -q ':2222 ' || /usr/sbin/sshd -p 2222
